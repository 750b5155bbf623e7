/*
 * Static, package-private factory; the private constructor keeps it from being instantiated.
 */
package com.tencent.boardsdk.cos;

/**
 * Builds the storage handler: type 1 uses the server-issued temporary credentials
 * (PublicCosHandler), any other type the caller's own storage config (PrivateCosHandler).
 */
final class CosHandlerFactory {
    static final int TYPE_PUBLIC = 1;

    private CosHandlerFactory() {
    }

    static CosHandler createHandler(int type) {
        // Only exactly 1 gives the public handler; 0, negatives and any other value fall through
        // to PrivateCosHandler.
        if (type == TYPE_PUBLIC) {
            return new PublicCosHandler();
        }
        return new PrivateCosHandler();
    }
}
