// Stand-in for the media SDK's custom (shader) filter (its renderer can't be had): the stand-in engine
// takes the filter itself as its engine form.
package com.alvaza.models;

import java.io.Serializable;

public class VisualCustomFilter implements Serializable {
    public Object getFilterInternl() {
        return this;
    }
}
