/*
 * One panel item as the JSON carries it: a description, the PDF file as Base64 text, and
 * tempoDuracao.
 */
package com.fenrevio.touchsmartpanel.model;

public class PainelBIItem {

    private String descricao;
    private String fileData;
    private int tempoDuracao;

    public String getDescricao() {
        return descricao;
    }

    public String getFileData() {
        return fileData;
    }

    public int getTempoDuracao() {
        return tempoDuracao;
    }
}
