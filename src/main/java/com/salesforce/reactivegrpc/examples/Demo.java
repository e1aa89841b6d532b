/*
 * Builds the protobuf file descriptor for the demo proto once, while the class loads, and makes it
 * available through getDescriptor. The static block parses the serialized descriptor data, and its
 * callback stores the result. The block then takes the first message type from that descriptor and
 * builds its field accessor table, so both fields are ready before any message code reads them.
 * Neither extension-registration overload registers anything.
 */
package com.salesforce.reactivegrpc.examples;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Demo {
    private Demo() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast selects the Lite overload. Without it, this call would resolve back to this
        // same method and recurse until the stack overflows.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    static final Descriptors.Descriptor internal_static_demo_Message_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable internal_static_demo_Message_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Written only by the assigner callback in the static block, and null until
     * internalBuildGeneratedFileFrom has called it.
     */
    private static  Descriptors.FileDescriptor descriptor;
    static {

        java.lang.String[] descriptorData = {
                "\n\ndemo.proto\022\004demo\"\031\n\007Message\022\016\n\006number\030" +
                        "\001 \001(\0052\305\001\n\007Numbers\022*\n\010OneToOne\022\r.demo.Mes" +
                        "sage\032\r.demo.Message\"\000\022-\n\tOneToMany\022\r.dem" +
                        "o.Message\032\r.demo.Message\"\0000\001\022-\n\tManyToO" +
                        "ne\022\r.demo.Message\032\r.demo.Message\"\000(\001\0220\n" +
                        "\nManyToMany\022\r.demo.Message\032\r.demo.Messa" +
                        "ge\"\000(\0010\001B(\n$com.salesforce.reactivegrpc.e" +
                        "xamplesP\001b\006proto3"
        };
        // The callback receives the built root descriptor. Returning null tells protobuf that no
        // extension registry is needed to re-parse the file's options.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means the file is built against no other file descriptors. This call
        // must come before the lookups below, because getDescriptor() returns null until the
        // callback has run.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Takes the first message type declared in the file. The accessor table below is built on
        // top of it.
        internal_static_demo_Message_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // "Number" is the camel-cased field name, which the table uses to find accessors such as
        // getNumber by reflection. It must stay in step with the getter in MessageOrBuilder.
        internal_static_demo_Message_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_demo_Message_descriptor,
                new java.lang.String[] { "Number", });
    }
}
