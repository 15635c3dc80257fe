/*
 * Keeps an in-memory list of encrypted blocks that callers edit by position range. replaceRange
 * builds on deleteRange, and getEncryptedDataList hands out the live list itself.
 */
package com.mpaas.encrypt

import com.mpaas.safekeyboard.common.LogWrapper

/**
 * Ordered list of encrypted data blocks
 */
class EncryptedDataInfo(encryptedItemLength: Int) {
    // 加密数据块
    private val encryptedDataList: ArrayList<ByteArray> = ArrayList<ByteArray>()

    // 单次加密长度
    private val encryptedItemLength: Int = encryptedItemLength

    /**
     * Removes the blocks at positions i where start <= i < end. Matches are collected first and
     * removed afterwards, because removing while iterating the list would throw
     * ConcurrentModificationException. A range past the end just removes fewer blocks.
     */
    fun deleteRange(start: Int, end: Int) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo delete start:" + start + " end:" + end)
        var i = 0
        val deleted: MutableList<ByteArray> = ArrayList<ByteArray>()
        for (data in encryptedDataList) {
            if (start <= i && end > i) {
                deleted.add(data)
            }
            i++
        }
        for (data in deleted) {
            encryptedDataList.remove(data)
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo delete after length:" + encryptedDataList.size)
    }

    /**
     * Deletes [start, end), then inserts the new block at start, or appends it when start is at or
     * past the reduced size. Example: with 5 blocks, replaceRange(1, 3, x) leaves 3 blocks, then x
     * goes in at 1, giving 4.
     */
    fun replaceRange(start: Int, end: Int, encryptedData: ByteArray) {
        LogWrapper.debug(
            "mpaas_keyboard_encrypt",
            "EncryptedDataInfo replace start:" + start + " end:" + end + " before length:" + encryptedDataList.size
        )
        if (end > start) {
            deleteRange(start, end)
        }
        if (start < encryptedDataList.size) {
            encryptedDataList.add(start, encryptedData)
        } else {
            encryptedDataList.add(encryptedData)
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo replace after length:" + encryptedDataList.size)
    }

    fun clear() {
        encryptedDataList.clear()
    }

    fun count(): Int {
        return encryptedDataList.size
    }

    /**
     * Returns the internal list rather than a copy, so a caller's changes alter this object.
     */
    fun getEncryptedDataList(): ArrayList<ByteArray>? {
        return encryptedDataList
    }
}
