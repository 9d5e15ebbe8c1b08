/*
 * An empty subclass of androidx FileProvider, so all behaviour is inherited.
 */
package com.dalvavel.netmonitor;

import androidx.core.content.FileProvider;

public final class CustomFileProvider extends FileProvider {
}
