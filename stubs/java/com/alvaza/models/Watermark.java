// Stand-in for the media SDK's watermark of a recording (the SDK's GL renderer can't be had): a type
// only, kept by the recorder.
package com.alvaza.models;

public class Watermark {
}
