package com.welroria.fj400.util;

import com.welroria.fj400.pojo.B1;
import com.welroria.fj400.pojo.CommandB1;

import io.realm.Realm;

/**
 * Keeps the last B1 frame from the trigger (the one row of table B1) and follows its TTL step.
 */
public class B1Util {

    /**
     * The last stored B1 frame, or null.
     */
    public static String getB1() {
        B1 b1 = Realm.getDefaultInstance().where(B1.class).findFirst();
        return b1 == null ? null : b1.getCmd();
    }

    public static void saveB1(final String command) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                B1 b1 = realm.where(B1.class).findFirst();
                if (b1 == null) {
                    b1 = realm.createObject(B1.class);
                }
                b1.setCmd(command);
            }
        });
    }

    /**
     * Sets AnalyticUtil's TTL scale from the new frame's bc and tells whether the old frame had
     * the same bc (false when there is no old frame).
     */
    public static boolean isB1BcSame(String newB1, String oldB1) {
        int bc = new CommandB1(newB1).getD2_bc();
        AnalyticUtil.setTtlStep(bc);
        return oldB1 != null && new CommandB1(oldB1).getD2_bc() == bc;
    }
}
