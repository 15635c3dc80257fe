/*
 * Body for the upload call; attachId_1 and oss default to 1, other fields start null.
 */
package com.norlavik.www.rpc.model;

public class UploadFileData {

    public Integer attachId_1 = 1;

    public String blockChainHash;

    public String file;

    public Integer oss = 1;

    public String ossType;

    public String suffix;

    public String uid;

    public String userId;

}
