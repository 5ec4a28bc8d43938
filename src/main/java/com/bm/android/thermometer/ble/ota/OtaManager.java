/*
 * Runs a firmware upgrade over a GATT OTA service as a chain of callbacks. initCharacteristic
 * caches the service's characteristics. start loads the image into a PatchData and writes the
 * start address. After that, each write acknowledgement reaching ackWrite and each status read
 * reaching ackRead triggers the next GATT operation. The step field orders the phases. For each
 * block the length is written first, then its bytes in 20-byte writes, then the status is read.
 * After the last block the end address and then the reset address are written. Progress,
 * completion and failure go to the BleCallback given to start.
 */
package com.bm.android.thermometer.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.basic.util.ClsUtil;
import com.basic.util.CommonUtil;
import com.bm.android.thermometer.ble.BleCallback;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 升级管理类
 */
public class OtaManager {
    /**
     * Both are set by start. Every write or read helper below reports failure instead of touching
     * the connection while bluetoothGatt is null.
     */
    private BluetoothGatt bluetoothGatt;
    private BleCallback bleCallback;

    private final static UUID UUID_OTA_SERVICE = UUID.fromString("0000fef5-0000-1000-8000-00805f9b34fb");
    private final static UUID UUID_OTA_MEM_DEV_UUID = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
    private final static UUID UUID_OTA_GPIO_MAP_UUID = UUID.fromString("724249f0-5ec3-4b5f-8804-42345af08651");
    private final static UUID UUID_OTA_MEM_INFO_UUID = UUID.fromString("6c53db25-47a1-45fe-a022-7c92fb334fd4");
    private final static UUID UUID_OTA_PATCH_LEN_UUID = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
    private final static UUID UUID_OTA_PATCH_DATA_UUID = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
    private final static UUID UUID_OTA_SERV_STATUS_UUID = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");

    /**
     * These are filled only by initCharacteristic and stay null until it has been given the OTA
     * service, so it must run before start.
     */
    private BluetoothGattCharacteristic otaMemDevCharacteristic;
    private BluetoothGattCharacteristic otaGpioMapCharacteristic;
    private BluetoothGattCharacteristic otaMemInfoCharacteristic;
    private BluetoothGattCharacteristic otaPatchLenCharacteristic;
    private BluetoothGattCharacteristic otaPatchDataCharacteristic;
    private BluetoothGattCharacteristic otaServStatusCharacteristic;

    /**
     * start sets this to 0. ackRead raises it to 1 once the start address is accepted, sendBlock
     * raises it to 2 after the last block, and setRest puts it back to 0.
     */
    private int step;
    private PatchData patchData;
    /**
     * This is false while the current block's length write is pending and true once its bytes are
     * being written. sendBlock uses it to choose between writing the length and writing data.
     */
    private boolean isSendData;
    /**
     * The block currently being sent. ackWrite checks its isEnd to decide whether another 20-byte
     * chunk follows or a status read is due.
     */
    private PatchData.Block block;

    /**
     * True from the accepted start address until setRest resets step.
     */
    public boolean isTransferring() {
        return step > 0;
    }

    /**
     * Services whose UUID is not the OTA service are ignored, so this can be called for every
     * discovered service.
     */
    public void initCharacteristic(BluetoothGattService bluetoothGattService) {
        if (UUID_OTA_SERVICE.equals(bluetoothGattService.getUuid())) {
            for (BluetoothGattCharacteristic temp : bluetoothGattService.getCharacteristics()) {
                if (UUID_OTA_GPIO_MAP_UUID.equals(temp.getUuid())) {
                    otaGpioMapCharacteristic = temp;
                } else if (UUID_OTA_MEM_DEV_UUID.equals(temp.getUuid())) {
                    otaMemDevCharacteristic = temp;
                } else if (UUID_OTA_MEM_INFO_UUID.equals(temp.getUuid())) {
                    otaMemInfoCharacteristic = temp;
                } else if (UUID_OTA_PATCH_DATA_UUID.equals(temp.getUuid())) {
                    otaPatchDataCharacteristic = temp;
                } else if (UUID_OTA_PATCH_LEN_UUID.equals(temp.getUuid())) {
                    otaPatchLenCharacteristic = temp;
                } else if (UUID_OTA_SERV_STATUS_UUID.equals(temp.getUuid())) {
                    otaServStatusCharacteristic = temp;
                }
            }
        }
    }

    /**
     * 开始传输升级文件
     * @param inputStream 文件
     */
    public void start(InputStream inputStream, BluetoothGatt bt, BleCallback bleCallback) {
        // The connection and listener are replaced on each call, and step goes back to 0 so the
        // first accepted status runs the start-address phase. An image with no bytes, including
        // one whose read failed (PatchData sets total to 0), reports OPERATE_FAIL without any GATT
        // write.
        bluetoothGatt = bt;
        this.bleCallback = bleCallback;
        try {
            patchData = new PatchData(inputStream);
            step = 0;
            if (patchData.getTotal() > 0) {
                setStartAddress();
            } else {
                otaError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshView(BleCallback.BleStatus.OPERATE_FAIL, null);
        }
    }

    /**
     * Returns true when the characteristic belongs to OTA, so the caller can stop handling the
     * callback. Every OTA write except the reset-address write is followed by a status read, and
     * ackRead uses that read to pick the next step. The reset write ends the chain, because
     * setRest has already reported completion.
     */
    public boolean ackWrite(BluetoothGattCharacteristic characteristic, int status) {
        if (UUID_OTA_MEM_DEV_UUID.equals(characteristic.getUuid())) {
            if (!Arrays.equals(GattAttributes.ADDRESS_RESET, characteristic.getValue())) {
                readServStatus();
            }
            return true;
        }
        if (UUID_OTA_GPIO_MAP_UUID.equals(characteristic.getUuid())) {
            readServStatus();
            return true;
        }

        if (UUID_OTA_MEM_INFO_UUID.equals(characteristic.getUuid())) {
            readServStatus();
            return true;
        }

        if (UUID_OTA_PATCH_LEN_UUID.equals(characteristic.getUuid())) {
            readServStatus();
            return true;
        }

        // Patch data writes loop here without a status read. A successful write sends the block's
        // next 20-byte chunk. An exhausted block triggers a status read so ackRead can move on.
        // Any non-success status aborts with OPERATE_FAIL.
        if (UUID_OTA_PATCH_DATA_UUID.equals(characteristic.getUuid())) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                otaError();
            } else if (block.isEnd()) {
                readServStatus();
            } else {
                sendData(block);
            }
            return true;
        }
        return false;
    }

    /**
     * @return true 表示此回调是OTA的
     */
    public boolean ackRead(BluetoothGattCharacteristic characteristic, int status) {
        // Only a single-byte status from the four listed values continues the upgrade. Any other
        // value, including null or an empty array, is logged in hex when it has bytes and reported
        // as failure.
        if (UUID_OTA_SERV_STATUS_UUID.equals(characteristic.getUuid())) {
            byte[] bytes = characteristic.getValue();
            if (Arrays.equals(bytes, new byte[]{0x10}) || Arrays.equals(bytes, new byte[]{0x1})
                    || Arrays.equals(bytes, new byte[]{0x2}) || Arrays.equals(bytes, new byte[]{0x3})) {
                switch (step) {
                    case 0:
                        Logger.i("OTA set start address");
                        step++;
                        sendNextBlock();
                        break;
                    // In step 1 the status read follows either the length write or the block's
                    // last data chunk. Setting isSendData makes sendBlock start writing data after
                    // a length write, or, after the last chunk, check whether the block and the
                    // image are finished.
                    case 1:
                        if (!isSendData) {
                            isSendData = true;
                        }
                        sendBlock();
                        break;
                    case 2:
                        Logger.i("OTA set end address，" + " next to reboot");
                        setRest();
                        break;
                    default:
                        break;
                }
            } else {
                String msg = "OTA error!";
                if (bytes != null && bytes.length > 0) {
                    msg += (" return error value :" + ClsUtil.Bytes2HexString(bytes));
                }
                Logger.i(msg);
                otaError();
            }
            return true;
        }
        return false;
    }

    /**
     * 设置开始地址。
     */
    private void setStartAddress() {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        otaMemDevCharacteristic.setValue(GattAttributes.ADDRESS_START);
        bluetoothGatt.writeCharacteristic(otaMemDevCharacteristic);
    }

    /**
     * 发送完之后设置结束地址
     */
    private void setEndAddress() {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        otaMemDevCharacteristic.setValue(GattAttributes.ADDRESS_END);
        bluetoothGatt.writeCharacteristic(otaMemDevCharacteristic);
    }

    /**
     * 设置重启地址
     */
    private void setRest() {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        otaMemDevCharacteristic.setValue(GattAttributes.ADDRESS_RESET);
        bluetoothGatt.writeCharacteristic(otaMemDevCharacteristic);
        // step returns to 0 right after the reset write is queued, so isTransferring turns false
        // and END_OTA is reported without waiting for that write's acknowledgement.
        step = 0;
        refreshView(BleCallback.BleStatus.END_OTA, null);
    }

    /**
     * 设置GPIO映射
     */
    private void setGPIO() {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        // The GPIO write is acknowledged in ackWrite like the others and followed by a status
        // read.
        otaGpioMapCharacteristic.setValue(GattAttributes.GPIO);
        bluetoothGatt.writeCharacteristic(otaGpioMapCharacteristic);
    }


    /**
     * 即一个分片(240字节)的数据已经发送成功。
     */
    private void sendNextBlock() {
        // Clearing isSendData makes sendBlock write the new block's length first. Progress is the
        // offset over the total after taking the block: a 500-byte image reports 240/500 = 0.48,
        // then 480/500 = 0.96, then 1.0, each passed through CommonUtil.convertFloatToInt with
        // 100.
        isSendData = false;
        block = patchData.getNext();
        sendBlock();
        refreshView(BleCallback.BleStatus.PROGRESS_OTA, CommonUtil.convertFloatToInt(patchData.getProgress(), 100));
    }

    /**
     * 传输下一块
     */
    private void sendBlock() {
        // Before the length is acknowledged, the length is written. After that, unfinished blocks
        // get another data chunk. A finished block either moves on to the next block, or, when the
        // whole image has been handed out, advances to step 2 and writes the end address.
        if (!isSendData) {
            setFileLength(block.getLen());
        } else {
            if (block.isEnd()) {
                if (patchData.isEnd()) {
                    step++;
                    Logger.i("OTA send data successfully，" + "next to set end address");
                    setEndAddress();
                } else {
                    sendNextBlock();
                }
            } else {
                sendData(block);
            }
        }
    }

    /**
     * 设置发送整数
     *
     * @param length 长度
     */
    private void setFileLength(int length) {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        // The length is written as an unsigned 16-bit value at offset 0. Blocks from PatchData are
        // at most 240 bytes, so the value fits.
        otaPatchLenCharacteristic.setValue(length, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        bluetoothGatt.writeCharacteristic(otaPatchLenCharacteristic);
    }

    private void readServStatus() {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        bluetoothGatt.readCharacteristic(otaServStatusCharacteristic);
    }

    private void sendData(PatchData.Block block) {
        if (bluetoothGatt == null) {
            otaError();
            return;
        }
        // Each call advances the block's shift by up to 20 bytes, so a 240-byte block is sent in
        // 12 writes.
        otaPatchDataCharacteristic.setValue(block.getNextBytes());
        bluetoothGatt.writeCharacteristic(otaPatchDataCharacteristic);
    }

    private void refreshView(BleCallback.BleStatus ota, Object value) {
        // All reports go through the listener passed to start. otaError sends OPERATE_FAIL with no
        // value.
        bleCallback.callback(ota, value);
    }

    private void otaError() {
        refreshView(BleCallback.BleStatus.OPERATE_FAIL, null);
    }
}
