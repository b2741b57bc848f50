/*
 * Tests MainActivity end to end under Robolectric. PDFBox builds small PDFs whose black squares
 * show which page is on screen. A local server answers the panel request on a free port with two
 * items, and the test reads pixels of imgPagina while waitUntil runs the main looper. Two further
 * tests call loadPdf around destroy and start an unconfigured panel.
 */
package com.fenrevio.touchsmartpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.model.ConfiguracaoSmartPanel;
import com.fenrevio.touchsmartpanel.util.UtilPreferences;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A PDF of 100x100 pages, each black in its square at (x, y) from the bottom left. */
    private static byte[] pdf(int pages, int x, int y) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(new PDRectangle(100, 100));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // Only the square from (x, y) with sides of 50 is black: pdf(1, 0, 0) fills
                    // the bottom-left quarter, and pdf(2, 50, 50) fills the top-right quarter of
                    // both its pages.
                    content.addRect(x, y, 50, 50);
                    content.fill();
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    private static String item(String descricao, byte[] pdf, int tempoDuracao) {
        // descricao is inserted without escaping, so it must not contain quotes or backslashes.
        return "{\"descricao\":\"" + descricao + "\",\"fileData\":\"" + Base64.getEncoder().encodeToString(pdf)
                + "\",\"tempoDuracao\":" + tempoDuracao + "}";
    }

    private static MainActivity start(ConfiguracaoSmartPanel config) {
        // Only create runs before the configuration is saved, because onResume is what reads it
        // and starts the tasks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        UtilPreferences.saveConfiguracoes(controller.get(), config);
        return controller.start().resume().visible().get();
    }

    private static int pixel(MainActivity activity, int x, int y) {
        ImageView image = activity.findViewById(R.id.imgPagina);
        // Returning TRANSPARENT while no page has been drawn keeps a waiting condition false
        // instead of throwing.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(x, y);
    }

    private static String debugText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtDebug)).getText().toString();
    }

    @Test
    public void showsThePagesOfEachItemFromTheServerInDebugMode() throws Exception {
        byte[] vendas = pdf(1, 0, 0);
        String painel = "{\"tempoRecarregarInfo\":1,\"itens\":[" + item("Vendas", vendas, 1) + ","
                + item("Estoque", pdf(2, 50, 50), 2) + "]}";
        final String[] reply = {TestSupport.resposta(1, "ok", painel)};
        final String[] serial = new String[1];
        // Port 0 makes the system pick a free port, which is read back for the configuration.
        HttpServer server = TestSupport.serve(0, "/mentor/rest/smartpanel/getPanels/", path -> {
            serial[0] = path.substring(path.lastIndexOf('/') + 1);
            return reply[0];
        });
        try {
            ConfiguracaoSmartPanel config = new ConfiguracaoSmartPanel();
            config.setHostWebService("127.0.0.1");
            config.setPortaWebService(String.valueOf(server.getAddress().getPort()));
            config.setSerialSmartPanel("PAINEL-01");
            config.setDebugEnabled(true);
            config.setConfigurado(true);
            MainActivity activity = start(config);
            String exibindo = activity.getString(R.string.debug_exibindo_na_tela);

            // page images are rendered upright: PDF's bottom left is the bitmap's bottom left
            TestSupport.waitUntil("a page of Vendas", () -> pixel(activity, 10, 90) == Color.BLACK
                    && pixel(activity, 90, 10) == Color.WHITE);
            // The server saw the configured serial as the last segment of the requested path.
            assertEquals("PAINEL-01", serial[0]);
            // Estoque's square sits at the top right, so the two pixels swap colours once one of
            // its pages is shown.
            TestSupport.waitUntil("a page of Estoque", () -> pixel(activity, 90, 10) == Color.BLACK
                    && pixel(activity, 10, 90) == Color.WHITE);
            TestSupport.waitUntil("the debug message of an item", () -> debugText(activity).startsWith(exibindo));

            File saved = new File(Environment.getExternalStorageDirectory(), "touchsmartpanel/smart_panel_mentor.pdf");
            // The wait succeeds only once the file holds exactly Vendas' bytes.
            TestSupport.waitUntil("Vendas written in debug mode", () -> {
                try {
                    return Arrays.equals(vendas, Files.readAllBytes(saved.toPath()));
                } catch (IOException ex) {
                    return false;
                }
            });

            // From the next panel request on, the server reports an error, and in debug mode its
            // message replaces the debug text.
            reply[0] = TestSupport.resposta(0, "Painel não encontrado", null);
            TestSupport.waitUntil("the server's message", () -> debugText(activity).equals("Painel não encontrado"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void destroyReleasesTheLoadedPdf() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Only create has run, so no task is started and the document is loaded directly.
        controller.get().loadPdf(pdf(2, 0, 0));
        controller.destroy();
        // onDestroy closed the two-page document and cleared it, so the count is 0 rather than 2.
        assertEquals(0, controller.get().getPageCount());
        // a task still holding the destroyed screen opens no new document
        controller.get().loadPdf(pdf(1, 0, 0));
        assertEquals(0, controller.get().getPageCount());
    }

    @Test
    public void unconfiguredPanelOpensConfigActivity() {
        // A new ConfiguracaoSmartPanel counts as unconfigured, so onResume starts ConfigActivity,
        // and getNextStartedActivity returns that intent.
        MainActivity activity = start(new ConfiguracaoSmartPanel());
        assertEquals(ConfigActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
