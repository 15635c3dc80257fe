/*
 * Translates an integer model type into a second integer identifier through a fixed lookup table;
 * for example, input 8 yields 7 and input 0 yields 10.
 */
package com.mpaas.ocradapter.api.model;

public class Utils {

    public static int convertModelTypeToLicenseModuleId(int modelType){
        // -1 is the result for any input outside the eleven listed cases, including negative
        // values and 3, 4 and 5.
        int ret =  -1;
        switch (modelType){
            case 1:
                ret = 11;
                break;
            case 2:
                ret = 12;
                break;
            case 8:
                ret = 7;
                break;
            case 7:
                ret = 4;
                break;
            case 9:
                ret = 8;
                break;
            case 11:
                ret = 6;
                break;
            case 10:
                ret = 5;
                break;
            case 12:
                ret = 3;
                break;
            case 13:
                ret = 9;
                break;
            case 6:
                ret = 2;
                break;
            case 0:
                ret = 10;
                break;
        }
        return ret;
    }
}
