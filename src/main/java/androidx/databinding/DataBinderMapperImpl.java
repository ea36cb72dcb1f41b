package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

/**
 * The mapper DataBindingUtil loads by this name (the data-binding compiler generates it in a
 * Gradle build): it maps each data-binding layout to its binding class. A layout's root carries
 * the tag "layout/NAME_0"; the binding class is created only for a view with that tag.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    /** layout id to layout name; all R classes share one resource table */
    private static final SparseArray<String> LAYOUTS = new SparseArray<>();
    /** variable ids used by the binding classes (BR) */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();
    static {
        // A new layout needs an entry here and a case in getDataBinder; with only one of them
        // getDataBinder returns null for it.
        LAYOUTS.put(com.bravotra.baselib.R.layout.activity_web, "activity_web");
        LAYOUTS.put(com.zaltevio.audioeditor.R.layout.activity_permission_management, "activity_permission_management");
        LAYOUTS.put(com.zaltevio.audioeditor.R.layout.include_toolbar, "include_toolbar");
        LAYOUTS.put(com.zaltevio.audioeditor.R.layout.activity_cashier, "activity_cashier");
        LAYOUTS.put(com.zaltevio.audioeditor.R.layout.fragment_home, "fragment_home");
        // convertBrIdToString returns null for any id not put here.
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(1, "click");
        BR_NAMES.put(3, "viewModel");
    }

    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not listed here gives null: this mapper has no binding for it.
        String name = LAYOUTS.get(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only this layout's own root tag passes: a view tagged "layout/fragment_home_0" given
        // with activity_web's id throws instead of binding the wrong views.
        if (!tag.equals("layout/" + name + "_0")) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        switch (name) {
            case "activity_web":
                return new com.bravotra.baselib.databinding.ActivityWebBindingImpl(component, view);
            case "activity_permission_management":
                return new com.zaltevio.audioeditor.databinding.ActivityPermissionManagementBindingImpl(component, view);
            case "include_toolbar":
                return new com.zaltevio.audioeditor.databinding.IncludeToolbarBindingImpl(component, view);
            case "activity_cashier":
                return new com.zaltevio.audioeditor.databinding.ActivityCashierBindingImpl(component, view);
            case "fragment_home":
                return new com.zaltevio.audioeditor.databinding.FragmentHomeBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Scans every entry; 0, never a valid resource id, means the tag belongs to no layout
        // here.
        for (int i = 0; i < LAYOUTS.size(); i++) {
            if (tag.equals("layout/" + LAYOUTS.valueAt(i) + "_0")) {
                return LAYOUTS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BR_NAMES.get(id);
    }
}
