/*
 * Saves and loads one encrypted user info string. It is kept either in a file on external storage
 * or in the SDK record, and the choice is remembered through SDKData.getUserStoreWh. saveUserInfo
 * encrypts the info and tries the file first, falling back to the record when the write fails.
 * loadUserInfo reads from the place the stored value names and then decrypts. File data is
 * encrypted a second time on write and readSdFile removes that outer layer, so both paths hand
 * loadUserInfo a string with one layer left. Every file name is the device manufacturer followed
 * by FILE_NAME.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.FileUtils;
import com.brilerix.fxcenter.framework.utils.SDCardUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Persists the encrypted user info either in a file on the SD card or in the SDK record.
 */

public class UserStore {
    public static final String ENCRYPT_KEY = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public static final String FILE_NAME = DecryptUtil.decode(new byte[]{}, new byte[]{});

    public static final String FOLDER_NAME = DecryptUtil.decode(new byte[]{}, new byte[]{});

    /**
     * No storage location chosen yet.
     */
    public static final int STORE_UNSET = 0;

    /**
     * Stored in a file on the SD card.
     */
    public static final int STORE_SDCARD = 1;
    /**
     * Stored in the SDK record.
     */
    public static final int STORE_RECORD = 2;

    /**
     * Falls back to a fixed decoded name when DeviceUtils gives an empty or null manufacturer.
     */
    public static String getDeviceManufacturer() {
        String manufacturer = DeviceUtils.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
        return manufacturer;
    }


    public static String loadUserInfo() {
        String userInfo = null;
        int userStoreWh = SDKData.getUserStoreWh();
        // With no store chosen, only the SD file is tried, not the record. A value found there
        // marks the store as STORE_SDCARD.
        if (userStoreWh == STORE_UNSET) {
            userInfo = readSdFile(getDeviceManufacturer() + FILE_NAME);
            if (!TextUtils.isEmpty(userInfo)) {
                SDKData.setUserStoreWh(STORE_SDCARD);
            }
        } else if (userStoreWh == STORE_RECORD) {
            userInfo = SDKData.getUserRecord();
            if (!TextUtils.isEmpty(userInfo)) {
                SDKData.setUserStoreWh(STORE_RECORD);
            }
        } else {
            userInfo = readSdFile(getDeviceManufacturer() + FILE_NAME);
            if (!TextUtils.isEmpty(userInfo)) {
                SDKData.setUserStoreWh(STORE_SDCARD);
            }
        }

        // userInfo may still be null here when nothing was found; the decryption result decides
        // the outcome.
        String res = JHEncrypt.decryptInfo(ENCRYPT_KEY, userInfo);

        // An empty result resets the store to STORE_UNSET, so the next load starts again from the
        // SD file. Callers get null rather than an empty string.
        if (TextUtils.isEmpty(res)) {
            SDKData.setUserStoreWh(STORE_UNSET);
            res = null;
        }
        return res;
    }

    public static void saveUserInfo(String info) {
        String encryptString = JHEncrypt.encryptInfo(ENCRYPT_KEY, info);
        int userStoreWh = SDKData.getUserStoreWh();
        // The file is retried on each save while the store is unset or STORE_SDCARD. A failed
        // write moves the data into the record, and later saves stay there.
        if (userStoreWh == STORE_UNSET || userStoreWh == STORE_SDCARD) {
            // fall back to the SDK record when the SD card file cannot be written
            boolean writeFail = !writeSdFile(getDeviceManufacturer() + FILE_NAME, encryptString);
            if (writeFail) {
                SDKData.setUserRecord(encryptString);
                SDKData.setUserStoreWh(STORE_RECORD);
            } else {
                SDKData.setUserStoreWh(STORE_SDCARD);
            }
        } else if (userStoreWh == STORE_RECORD) {
            SDKData.setUserRecord(encryptString);
            SDKData.setUserStoreWh(STORE_RECORD);
        } else {
            writeSdFile(getDeviceManufacturer() + FILE_NAME, encryptString);
            SDKData.setUserStoreWh(STORE_SDCARD);
        }
    }

    /**
     * Returns true only when a file was obtained and fully written; the writer replaces any
     * existing content. A null from getSdFile makes getAbsolutePath throw, and the inner catch
     * turns that into false.
     */
    public static boolean writeSdFile(String fileName, String content) {
        try {
            if (SDCardUtils.isSDCardEnable()) {
                try {
                    File file = getSdFile(fileName);
                    FileWriter localFileWriter;
                    localFileWriter = new FileWriter(file.getAbsolutePath(), false);
                    try {
                        // the file content is encrypted once more on top of the given content
                        String saveString = JHEncrypt.encryptInfo(ENCRYPT_KEY, content);
                        localFileWriter.write(saveString);
                    } finally {
                        localFileWriter.close();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for an empty name, for an unavailable card, or when
     * FileUtils.createOrExistsFile reports false. The path is the card root, then FOLDER_NAME,
     * then fileName.
     */
    public static File getSdFile(String fileName) {
        File file = null;
        if (!TextUtils.isEmpty(fileName)) {
            if (SDCardUtils.isSDCardEnable()) {
                try {
                    String filePath = SDCardUtils.getSDCardPath() + File.separator + FOLDER_NAME + File.separator + fileName;
                    boolean createFile = FileUtils.createOrExistsFile(filePath);
                    if (createFile) {
                        file = new File(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static String readSdFile(String fileName) {

        try {
            if (SDCardUtils.isSDCardEnable()) {
                try {
                    File file = getSdFile(fileName);
                    BufferedReader reader = null;
                    String content = "";
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        String line = "";
                        // readLine drops the line breaks, so multi-line content is joined without
                        // separators before decryption.
                        while ((line = reader.readLine()) != null) {
                            content += line;
                        }
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An empty or unreadable file leaves content empty and returns null. This
                    // includes a null File from getSdFile, which makes FileReader throw.
                    if (content.equals("")) {
                        return null;
                    }
                    return JHEncrypt.decryptInfo(ENCRYPT_KEY, content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
