package fly.fish.aidl;

/**
 * The channel's launch result: its code (0 for success) and whether it provides an exit box.
 */
public interface CallBackListener {
    /**
     * OutFace keeps code for init; code 0 makes initback answer "0".
     */
    void callback(int code, boolean hasExitBox);
}
