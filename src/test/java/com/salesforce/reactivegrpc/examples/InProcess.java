/*
 * Runs one service on an in-process server and exposes a channel to it, with helpers for building
 * messages and checking a call's failure status.
 */
package com.salesforce.reactivegrpc.examples;

import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import java.io.IOException;
import org.junit.Assert;
import org.junit.function.ThrowingRunnable;

/**
 * Test helper: an in-process server for one service and a channel to it.
 */
final class InProcess implements AutoCloseable {
    /**
     * The channel stays package-visible so tests can build stubs on it.
     */
    final ManagedChannel channel;
    private final Server server;

    InProcess(BindableService service) throws IOException {
        String name = InProcessServerBuilder.generateName();
        server = InProcessServerBuilder.forName(name).addService(service).build().start();
        channel = InProcessChannelBuilder.forName(name).build();
    }

    static Message message(int number) {
        return Message.newBuilder().setNumber(number).build();
    }

    /**
     * This fails unless the call throws a StatusRuntimeException whose status code equals the
     * given code. Any other exception type, or no exception, fails the assertion.
     */
    static void assertStatus(Status.Code code, ThrowingRunnable call) {
        Assert.assertEquals(code, Assert.assertThrows(StatusRuntimeException.class, call).getStatus().getCode());
    }

    @Override
    public void close() {
        // The channel is stopped before the server, and any open calls are cancelled without
        // waiting.
        channel.shutdownNow();
        server.shutdownNow();
    }
}
