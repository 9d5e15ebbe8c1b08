/*
 * A static facade in which every method passes its arguments unchanged to a helper and returns the
 * helper's result. withTransaction, beginTransaction, mergeSets and endTransaction go to
 * TransactionHelpers. queryWithTransaction and execWithTransaction go to QueryHelpers. This class
 * keeps no state of its own.
 */
package db;

import functions.Consumer;

import java.util.Set;

public abstract class TransactionKt {
    public static final Object withTransaction(SubscriptionIdsInfo subscriptionIdsInfo, functions.Applier applier, coroutines.Continuation continuation) {
        return TransactionHelpers.withTransaction(subscriptionIdsInfo, applier, continuation);
    }

    /**
     * Takes the same two arguments as endTransaction below, and both forward to
     * TransactionHelpers.
     */
    public static final void beginTransaction(SubscriptionIdsInfo subscriptionIdsInfo, CellDbmConfig cellDbmConfig) {
        TransactionHelpers.beginTransaction(subscriptionIdsInfo, cellDbmConfig);
    }

    public static final void mergeSets(Set set, Set set2) {
        TransactionHelpers.mergeSets(set, set2);
    }

    public static final void endTransaction(SubscriptionIdsInfo subscriptionIdsInfo, CellDbmConfig cellDbmConfig) {
        TransactionHelpers.endTransaction(subscriptionIdsInfo, cellDbmConfig);
    }

    /**
     * Unlike the four methods above, this one and execWithTransaction forward to QueryHelpers.
     */
    public static final Object queryWithTransaction(SubscriptionIdsInfo subscriptionIdsInfo, Consumer consumer, coroutines.Continuation continuation) {
        return QueryHelpers.queryWithTransaction(subscriptionIdsInfo, consumer, continuation);
    }

    public static final Object execWithTransaction(SubscriptionIdsInfo subscriptionIdsInfo, Consumer consumer, coroutines.Continuation continuation) {
        return QueryHelpers.execWithTransaction(subscriptionIdsInfo, consumer, continuation);
    }
}
