/*
 * Times the four call shapes through the Reactor stub against ReactorNumbersService over the
 * in-process transport. Setup starts the server and opens a channel under one generated name, and
 * teardown stops both. Each benchmark blocks until its call ends and returns the result, so JMH
 * consumes it.
 */
package com.salesforce.reactivegrpc.jmh;

import com.salesforce.reactivegrpc.examples.Message;
import com.salesforce.reactivegrpc.examples.ReactorNumbersGrpc;
import com.salesforce.reactivegrpc.examples.ReactorNumbersService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import java.io.IOException;
import java.util.List;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;
import reactor.core.publisher.Flux;

/**
 * ReactorNumbersStub against ReactorNumbersService, over an in-process channel.
 */
@State(Scope.Benchmark)
public class ReactorGRpcBenchmark {
    /**
     * With 10, oneToMany answers ten messages, 1 through 10.
     */
    private static final Message REQUEST = Message.newBuilder().setNumber(10).build();
    /**
     * This Flux is cold, so every call that subscribes to it re-emits 1 to 10 and one shared
     * instance serves every invocation. manyToOne answers 55.
     */
    private static final Flux<Message> REQUESTS =
            Flux.range(1, 10).map(i -> Message.newBuilder().setNumber(i).build());

    private Server server;
    private ManagedChannel channel;
    private ReactorNumbersGrpc.ReactorNumbersStub stub;

    @Setup
    public void setup() throws IOException {
        // The generated name pairs this server with this channel only, even when other in-process
        // servers exist.
        String name = InProcessServerBuilder.generateName();
        server = InProcessServerBuilder.forName(name).addService(new ReactorNumbersService()).build().start();
        channel = InProcessChannelBuilder.forName(name).build();
        stub = ReactorNumbersGrpc.newReactorStub(channel);
    }

    @TearDown
    public void teardown() {
        // shutdownNow cancels any calls still open instead of waiting for them.
        channel.shutdownNow();
        server.shutdownNow();
    }

    @Benchmark
    public Message oneToOne() {
        return stub.oneToOne(REQUEST).block();
    }

    @Benchmark
    public List<Message> oneToMany() {
        return stub.oneToMany(REQUEST).collectList().block();
    }

    @Benchmark
    public Message manyToOne() {
        return stub.manyToOne(REQUESTS).block();
    }

    @Benchmark
    public List<Message> manyToMany() {
        return stub.manyToMany(REQUESTS).collectList().block();
    }
}
