// Stand-in for the media SDK's replacement of an AE template's layer by the app's media (the SDK's AE
// renderer can't be had).
package com.alvaza.utils.build;

public class ImportObject {
}
