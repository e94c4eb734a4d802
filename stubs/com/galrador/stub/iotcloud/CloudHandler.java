/*
 * Part of the stand-in cloud (IotCloudServer): one API area. handles says whether a method and path
 * (without the leading "/") belong to it; handle answers with the envelope's data, or throws
 * CloudError for an error code.
 */
package com.galrador.stub.iotcloud;

public interface CloudHandler {
    boolean handles(String method, String path);

    Object handle(CloudRequest request, CloudStore store) throws CloudError;

    final class CloudError extends Exception {
        public final int code;

        public CloudError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
