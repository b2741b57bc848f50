/*
 * Shows the pages of a panel's PDF files full screen on a device. onResume reads the saved
 * configuration, opens ConfigActivity while the panel is unconfigured, and starts the two shared
 * background tasks, each on the thread pool. loadPdf, getPageCount, renderPage and onDestroy all
 * touch one PdfDocument and are all synchronized on the activity, so a render never meets a
 * document that is closing. showPage and debug post their view changes with runOnUiThread, so any
 * thread may call them.
 */
package com.fenrevio.touchsmartpanel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.model.ConfiguracaoSmartPanel;
import com.fenrevio.touchsmartpanel.model.PainelBI;
import com.fenrevio.touchsmartpanel.tasks.TaskBuildScreen;
import com.fenrevio.touchsmartpanel.tasks.TaskSincInfo;
import com.fenrevio.touchsmartpanel.util.UtilPreferences;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class MainActivity extends Activity {

    private ImageView imgPagina;
    private TextView txtDebug;
    private ConfiguracaoSmartPanel configuracoes;
    private PainelBI painelBI;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.imgPagina = this.findViewById(R.id.imgPagina);
        this.txtDebug = this.findViewById(R.id.txtDebug);
        this.pdfiumCore = new PdfiumCore(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so settings saved by ConfigActivity apply as soon as this
        // screen returns.
        this.configuracoes = UtilPreferences.getConfiguracoes(this);
        if (!this.configuracoes.isConfigurado()) {
            // The tasks below are still started, even though this screen is covered by
            // ConfigActivity.
            startActivity(new Intent(this, ConfigActivity.class));
        }

        // both tasks loop forever: each needs a thread of its own
        TaskSincInfo taskSincInfo = TaskSincInfo.getInst(this);
        // getInst can hand back a task that is already running or finished on a later resume, and
        // executing such a task throws IllegalStateException, so only a PENDING one is started.
        if (taskSincInfo.getStatus() == AsyncTask.Status.PENDING) {
            taskSincInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        TaskBuildScreen taskBuildScreen = TaskBuildScreen.getInst(this);
        if (taskBuildScreen.getStatus() == AsyncTask.Status.PENDING) {
            taskBuildScreen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public ConfiguracaoSmartPanel getConfiguracoes() {
        return configuracoes;
    }

    public PainelBI getPainelBI() {
        return painelBI;
    }

    public void setPainelBI(PainelBI painelBI) {
        this.painelBI = painelBI;
    }

    public synchronized void loadPdf(byte[] data) {
        try {
            // Closes the previous document first, so at most one document stays open per activity.
            if (this.pdfDocument != null) {
                this.pdfiumCore.closeDocument(this.pdfDocument);
            }
            // the tasks outlive this screen: a destroyed one opens no document
            this.pdfDocument = isDestroyed() ? null : this.pdfiumCore.newDocument(data);
        } catch (IOException ex) {
            // Reset because the old document may already be closed here, and a closed handle must
            // not be reused; with null, getPageCount gives 0 and renderPage gives null.
            this.pdfDocument = null;
            LoggerUtil.logError(MainActivity.class, "", ex);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        if (this.pdfDocument != null) {
            // The field is also cleared, so a later getPageCount returns 0 rather than touching a
            // closed document.
            this.pdfiumCore.closeDocument(this.pdfDocument);
            this.pdfDocument = null;
        }
    }

    public synchronized int getPageCount() {
        return this.pdfDocument == null ? 0 : this.pdfiumCore.getPageCount(this.pdfDocument);
    }

    public void showPage(final int pageIndex) {
        // The render itself runs on the UI thread and waits for the activity lock, which loadPdf
        // may be holding.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = renderPage(pageIndex);
                // A missing document or an index past the end leaves the current image as it is.
                if (bitmap != null) {
                    imgPagina.setImageBitmap(bitmap);
                    // Logs the page as 1-based: pageIndex 0 appears as "Página 1".
                    Log.d(MainActivity.class.getSimpleName(), "Página " + (pageIndex + 1) + " na tela");
                }
            }
        });
    }

    private synchronized Bitmap renderPage(int pageIndex) {
        // getPageCount takes the same lock again, which Java allows because the lock is reentrant.
        // A negative index is not checked here.
        if (this.pdfDocument == null || pageIndex >= getPageCount()) {
            return null;
        }
        this.pdfiumCore.openPage(this.pdfDocument, pageIndex);
        // Sizes are in points, so a page is drawn at one pixel per point: a 100 x 100 point page
        // becomes a 100 x 100 bitmap.
        int width = this.pdfiumCore.getPageWidthPoint(this.pdfDocument, pageIndex);
        int height = this.pdfiumCore.getPageHeightPoint(this.pdfDocument, pageIndex);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.pdfiumCore.renderPageBitmap(this.pdfDocument, bitmap, pageIndex, 0, 0, width, height);
        return bitmap;
    }

    public void debug(final String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to the
        // log.
        Log.d(MainActivity.class.getSimpleName(), String.valueOf(msg));
        // configuracoes is still null before the first onResume, so an early call only writes to
        // the log.
        if (this.configuracoes != null && this.configuracoes.isDebugEnabled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtDebug.setText(msg);
                }
            });
        }
    }
}
