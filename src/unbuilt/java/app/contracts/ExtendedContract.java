/*
 * Interface that extends BaseContract and declares no members of its own.
 */
package app.contracts;

import base.BaseContract;

public interface ExtendedContract extends BaseContract {
}
