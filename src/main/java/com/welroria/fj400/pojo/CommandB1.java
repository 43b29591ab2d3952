package com.welroria.fj400.pojo;

/**
 * A B1 status frame from the trigger (see AnalyticUtil): D1 as two hex digits ("51" asks for the
 * group frames), D2 bit 2 ms and bit 3 bc (TTL step), D4 the model id.
 */
public class CommandB1 {
    private final String command;

    public CommandB1(String command) {
        this.command = command;
    }

    private int byteAt(int index) {
        return Integer.parseInt(command.substring(2 * index, 2 * index + 2), 16);
    }

    public String getD1() {
        return command.substring(2, 4).toUpperCase();
    }

    public int getD2_ms() {
        return byteAt(2) >> 2 & 1;
    }

    public int getD2_bc() {
        return byteAt(2) >> 3 & 1;
    }

    public int getD4_int() {
        return byteAt(4);
    }
}
