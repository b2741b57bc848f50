package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Stand-in for PdfiumAndroid's document handle: holds the PDFBox document that
 * {@link PdfiumCore} opened.
 */
public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
