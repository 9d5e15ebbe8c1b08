/*
 * Extends QueryRunner with begin and with runInTransaction, which takes a TransactionMode.
 */
package db;

import app.collections.EnumEntriesKt;
import app.collections.ObservableList;

import coroutines.Continuation;
import functions.Applier;

public interface TransactionRunner extends QueryRunner {
    Object begin(Continuation continuation);

    Object runInTransaction(TransactionMode transactionMode, Applier applier, Continuation continuation);

    enum TransactionMode {
        DEFERRED,
        IMMEDIATE,
        EXCLUSIVE;

        /**
         * Built once, when the enum loads, from values() in declaration order.
         */
        private static final ObservableList entries = EnumEntriesKt.enumEntries(values());
    }
}
