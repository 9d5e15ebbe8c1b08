/*
 * Wraps the asInterface result, which is later passed to the registry as the listener.
 */
package tables

class ProxyHolder(val proxy: Any)
