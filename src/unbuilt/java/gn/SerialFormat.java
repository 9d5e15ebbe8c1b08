/*
 * Exposes the serializers module that a format uses to look up serializers.
 */
package gn;

import nn.e_2;

public interface SerialFormat {
    e_2 getSerializersModule();
}
