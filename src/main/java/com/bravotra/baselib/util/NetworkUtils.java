/*
 * Static helpers that query ConnectivityManager for the device's network state. Single-value
 * getters read the NetworkInfo of the active (default) network and return a sentinel ("UNKNOWN",
 * -1, State.UNKNOWN or null) when the service or the info is missing. The per-type checks
 * (Bluetooth, mobile, VPN, Wi-Fi) go through two private scanners that walk every known network,
 * not just the active one. On API 23 and above the active network is read through
 * getActiveNetwork(), and the scanners use getAllNetworks() from API 21; older devices fall back
 * to the older NetworkInfo calls. Every public method needs the ACCESS_NETWORK_STATE permission.
 */
package com.bravotra.baselib.util;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresPermission;

/**
 * 网络工具类
 */
public class NetworkUtils {


    private static final String TAG = "NetWorkUtil";

    /**
     * Throws even when reached by reflection, so the class works only as a holder of static
     * methods.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be instantiated");
    }

    /**
     * 获取当前网络的附加信息
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the extra info of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static String getNetworkExtraInfo(Context context) {
        // getSystemService can return null, and the method then answers "UNKNOWN" rather than
        // throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "UNKNOWN";
        NetworkInfo info;
        // From API 23 the info comes from the Network handle of the default network; below that
        // the older getActiveNetworkInfo() call is used, and both paths describe the same active
        // connection.
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        // info is null when there is no active network, which also yields "UNKNOWN"; a non-null
        // info may still return a null extra info, and that null is passed on as is.
        if (info != null) {
            return info.getExtraInfo();
        }
        return "UNKNOWN";
    }

    /**
     * 获取活动网络信息
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return NetworkInfo
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the other getters this returns null instead of a sentinel, both for a missing
        // service and for no active network, so callers must null-check.
        if (cm == null) return null;
        if (Build.VERSION.SDK_INT >= 23) {
            return cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            return cm.getActiveNetworkInfo();
        }
    }

    /**
     * 获取网络链接状态
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the state of network
     */

    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static NetworkInfo.State getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both map to State.UNKNOWN, so the caller
        // cannot tell the two apart.
        if (cm == null) return NetworkInfo.State.UNKNOWN;
        NetworkInfo info;
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        if (info != null) {
            return info.getState();
        }
        return NetworkInfo.State.UNKNOWN;
    }

    /**
     * 获取当前网络类型/手机制式
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the subtype of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static int getNetworkSubtype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 is the "no answer" value; the subtype and type codes that NetworkInfo reports are not
        // negative, so it cannot clash with a real result.
        if (cm == null) return -1;
        NetworkInfo info;
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        if (info != null) {
            return info.getSubtype();
        }
        return -1;
    }

    /**
     * 获取当前网络类型/手机制式
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the subtype name of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static String getNetworkSubtypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The returned name comes from NetworkInfo as is; only the missing-service and no-network
        // cases produce the literal "UNKNOWN".
        if (cm == null) return "UNKNOWN";
        NetworkInfo info;
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        if (info != null) {
            return info.getSubtypeName();
        }
        return "UNKNOWN";
    }


    /**
     * 获取当前网络类型
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the type of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result compares against ConnectivityManager.TYPE_* constants; for example a Wi-Fi
        // default network returns TYPE_WIFI, and no default network returns -1.
        if (cm == null) return -1;
        NetworkInfo info;
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        if (info != null) {
            return info.getType();
        }
        return -1;
    }

    /**
     * 获取当前网络类型
     * <p>需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}</p>
     *
     * @param context 上下文
     * @return the type name of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "UNKNOWN";
        NetworkInfo info;
        if (Build.VERSION.SDK_INT >= 23) {
            info = cm.getNetworkInfo(cm.getActiveNetwork());
        } else {
            info = cm.getActiveNetworkInfo();
        }
        if (info != null) {
            return info.getTypeName();
        }
        return "UNKNOWN";
    }

    /**
     * 判断蓝牙网络是否可用
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isBluetoothAvailable(Context context) {
        // Scans all networks rather than the default one, so this can be true while another
        // network, such as Wi-Fi, carries the traffic.
        return isNetworkTypeAvailable(context, ConnectivityManager.TYPE_BLUETOOTH);
    }

    /**
     * 判断蓝牙网络是否连接
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isBluetoothConnected(Context context) {
        // "Connected" is stricter than "available": it needs a Bluetooth network that is up and
        // able to pass data, not only one that could be set up.
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_BLUETOOTH);
    }

    /**
     * 判断移动数据是否可用
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isMobileAvailable(Context context) {
        // True if any known mobile network reports isAvailable(), whether or not it is currently
        // the default route.
        return isNetworkTypeAvailable(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 判断移动数据是否连接
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isMobileConnected(Context context) {
        // Checks every network of type TYPE_MOBILE for isConnected(), so a connected mobile link
        // counts even when Wi-Fi is the default network.
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 判断网络是否可用
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 可用<br>{@code false}: 不可用
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        //判断当前网络是否可用
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // info stays null when the service is missing, and the final null check turns that into
        // false instead of a crash.
        NetworkInfo info = null;
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                info = cm.getNetworkInfo(cm.getActiveNetwork());
            } else {
                info = cm.getActiveNetworkInfo();
            }
        }
        // isAvailable() only says a connection could be made; use isNetworkConnected() when data
        // must be able to flow now.
        return (info != null && info.isAvailable());
    }

    /**
     * Returns true at the first network whose type matches networktype and which is available, and
     * false when no network matches or the service is missing; an empty network list also gives
     * false.
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    private static boolean isNetworkTypeAvailable(Context context, int networktype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // getAllNetworks() exists only from API 21, so older devices read the older
        // getAllNetworkInfo() array in the else branch.
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo info = null;
            for (Network network : networks) {
                info = cm.getNetworkInfo(network);
                // getNetworkInfo can give null for a listed network; such entries are skipped so
                // the scan goes on over the rest.
                if (info == null) {
                    continue;
                }
                if (info.getType() == networktype && info.isAvailable()) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            for (NetworkInfo info : infos) {
                // Each entry of the old array is null-checked before its type is read.
                if (info != null && info.getType() == networktype && info.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断网络是否已连接
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 已连接<br>{@code false}: 未连接
     */
    // 利用ConnectivityManager获取网络状态
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isNetworkConnected(Context context) {
        //判断当前网络是否已经连接
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mirrors isNetworkAvailable but tests isConnected(), which is false while a link is still
        // connecting or is suspended.
        NetworkInfo info = null;
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                info = cm.getNetworkInfo(cm.getActiveNetwork());
            } else {
                info = cm.getActiveNetworkInfo();
            }
        }
        // For example, a default network that is in the middle of connecting gives info non-null
        // but isConnected() false, so the method returns false.
        return info != null && info.isConnected();
    }

    /**
     * Same walk as isNetworkTypeAvailable, but a match needs isConnected(); keep the two scanners
     * in step when changing either one.
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    private static boolean isNetworkTypeConnected(Context context, int networktype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo info = null;
            for (Network network : networks) {
                info = cm.getNetworkInfo(network);
                if (info == null) {
                    continue;
                }
                if (info.getType() == networktype && info.isConnected()) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            for (NetworkInfo info : infos) {
                if (info != null && info.getType() == networktype && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 VPN 网络是否可用
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     * <p>需要 API 级别 21</p>
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isVpnAvailable(Context context) {
        // TYPE_VPN belongs to API 21, hence the TargetApi mark; on such devices the scanner takes
        // the getAllNetworks() branch.
        return isNetworkTypeAvailable(context, ConnectivityManager.TYPE_VPN);
    }

    /**
     * 判断 VPN 网络是否连接
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     * <p>需要 API 级别 21</p>
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isVpnConnected(Context context) {
        // True only when some VPN network is connected, which can hold alongside a connected Wi-Fi
        // or mobile network.
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_VPN);
    }

    /**
     * 判断 wifi 是否可用
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isWifiAvailable(Context context) {
        // True if any Wi-Fi network is available, even if it is not the default one.
        return isNetworkTypeAvailable(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 判断 wifi 是否连接
     * <p>
     * 需要权限：{@link android.Manifest.permission#ACCESS_NETWORK_STATE}
     *
     * @param context 上下文.
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected(Context context) {
        // Wi-Fi counts as connected only when a TYPE_WIFI network reports isConnected(); an
        // associated but not yet connected network gives false.
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }
}
