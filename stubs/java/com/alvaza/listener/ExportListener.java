// Stand-in for the media SDK's export callback, as the app's exporters implement it.
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    /**
     * @return false cancels the export
     */
    boolean onExporting(int current, int max);

    void onExportEnd(int result, int extra, String info);
}
