// Stand-in for the media SDK's arrangement of a scene's media (its renderer can't be had): the media
// of a scene are shown together.
package com.alvaza.models;

public enum PermutationMode {
    COMBINATION_MODE
}
