/*
 * Keeps a firmware image in memory and hands it out in 240-byte blocks. Each block is read back in
 * 20-byte pieces sized for one GATT write. PatchData tracks the block offset across the whole
 * image, and each Block tracks its own shift within its bytes.
 */
package com.bm.android.thermometer.ble.ota;

import com.basic.util.CommonUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件切割，方便传输
 */
class PatchData {
    /**
     * 文件总长度
     */
    private int total;

    /**
     * 文件
     */
    private byte[] bytes;

    /**
     * 设备只能传输20个字节，但是文件包数据长度规定位240个字节，所以需要一个分片
     * 20个字节的大小
     */
    private static final int BYTE_LENGth = 20;

    /**
     * 升级文件查分的块长度
     */
    private static final int BLOCK_LENGth = 240;

    /**
     * The index of the first byte not yet handed out in a block. getNext advances it, and isEnd
     * and getProgress read it.
     */
    private int offset = 0;

    PatchData(InputStream inputStream) {
        try {
            // available() is only an estimate, so total is overwritten with the length actually
            // read. On IOException total becomes 0, which start treats as failure.
            total = inputStream.available();
            bytes = CommonUtil.convertInputStreamToByteArray(inputStream);
            Logger.i("firmware inputStream length：" + bytes.length + " " + total);
            total = bytes.length;
        } catch (IOException e) {
            total = 0;
            e.printStackTrace();
        }
    }

    Block getNext() {
        // Returns null for an empty image or once every byte has been handed out. The last block
        // holds the remainder: a 500-byte image yields 240, 240, then 20.
        if (total <= 0 || offset == total) {
            return null;
        }
        int len = BLOCK_LENGth;
        if (offset + BLOCK_LENGth > total) {
            len = total - offset;
        }
        byte[] response = new byte[len];
        System.arraycopy(bytes, offset, response, 0, len);
        offset += len;
        return new Block(response.length, response);
    }


    boolean isEnd() {
        return offset == total;
    }

    int getTotal() {
        return total;
    }

    float getProgress() {
        // The fraction of bytes handed out in blocks, from 0 to 1. It is only meaningful while
        // total is above zero.
        return CommonUtil.convertDoubleToFloat((offset * 1.0) / total);
    }

    class Block {
        /**
         * 块的实际长度
         */
        private int len;

        /**
         * 此块的实际内容
         */
        private byte[] data;

        /**
         * 移动标志
         */
        private int shift;

        Block(int len, byte[] data) {
            this.len = len;
            this.data = data;
            this.shift = 0;
        }

        /**
         * 获取下一段字节（最多20个）
         *
         * @return 下一段字节
         */
        byte[] getNextBytes() {
            // The last piece is the remainder: a 50-byte block yields 20, 20, then 10, after which
            // isEnd is true.
            int len = BYTE_LENGth;
            if (shift + BYTE_LENGth > this.len) {
                len = this.len - shift;
            }
            byte[] response = new byte[len];
            System.arraycopy(data, shift, response, 0, len);
            shift += len;
            return response;
        }

        /**
         * @return true表示此分片已经结束
         */
        boolean isEnd() {
            return shift == this.len;
        }

        int getLen() {
            return len;
        }

        byte[] getData() {
            return data;
        }
    }
}
