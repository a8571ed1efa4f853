/*
 * Carries the status, message, wrapper string and updated coin balance of that reply; nothing here
 * sets the fields, so unset ones read as null or 0.
 */
package app.fenlatro.follow.adModels;

/**
 * Reply to the viewer started/completed reports.
 */
public class AdStatusResponse {
    String responseStatus;
    String responseMessage;
    String wrapper;
    int updatedCoinsBalance;

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getWrapper() {
        return wrapper;
    }

    public int getUpdatedCoinsBalance() {
        return updatedCoinsBalance;
    }
}
