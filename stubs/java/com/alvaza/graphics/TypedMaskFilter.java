// Stand-in for the media SDK's GL filter of an engine filter type (its renderer can't be had): the
// type and the filter's parameters, kept as given (toString); it filters nothing.
package com.alvaza.graphics;

import com.alvaza.internal.editor.modal.VisualM;

public class TypedMaskFilter extends MaskFilter {
    private final int type;
    private final VisualM.FilterParams params;

    public TypedMaskFilter(int type) {
        this(type, null);
    }

    public TypedMaskFilter(int type, VisualM.FilterParams params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public String toString() {
        return "typed(" + type + (params != null ? ", " + params.params : "") + ")";
    }
}
