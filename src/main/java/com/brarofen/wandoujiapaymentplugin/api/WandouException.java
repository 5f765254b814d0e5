/*
 * Error payload from the service, parsed the same way as any result.
 */
package com.brarofen.wandoujiapaymentplugin.api;

public class WandouException extends WandouObject {

    public WandouException(String jsonString) {
        super(jsonString);
    }

}
