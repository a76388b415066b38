package com.tuya.loguploader.upload;

/**
 * The account whose logs the upload worker sends; none while nobody is logged in.
 */
public final class StorageService {

    public static final StorageService instance = new StorageService();

    private volatile String user;

    private StorageService() {
    }

    public void syncUser(String account) {
        user = account;
    }

    public String getUser() {
        return user;
    }
}
