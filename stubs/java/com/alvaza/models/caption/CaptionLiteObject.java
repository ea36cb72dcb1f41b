// Stand-in for the media SDK's plain caption (its caption renderer can't be had).
package com.alvaza.models.caption;

public class CaptionLiteObject {
}
