/*
 * Adds a typed getter for the int32 number field to protobuf's generic read-only message view.
 */
package com.salesforce.reactivegrpc.examples;

public interface MessageOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>int32 number = 1;</code>
     */
    int getNumber();
}
