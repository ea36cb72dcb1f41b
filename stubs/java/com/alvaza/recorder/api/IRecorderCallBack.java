// Stand-in for the media SDK recorder's callback interface (the SDK can't be had): what the recorder
// reports to its caller, each as a code and a message.
package com.alvaza.recorder.api;

public interface IRecorderCallBack {
    void onGetRecordStatus(int position, int recordingFrameRate, int delayed);

    void onPermissionFailed(int result, String message);

    void onRecordEnd(int result, String message);

    void onRecordBegin(int result, String message);

    void onCamera(int result, String message);

    void onRecordFailed(int result, String message);

    void onPrepared(int result, String message);
}
