// Stand-in for the media SDK recorder's preview callback (the SDK can't be had): a type only, kept
// by the controller.
package com.alvaza.recorder.api;

public interface IRecorderPreivewCallBack {
}
