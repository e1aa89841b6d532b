/*
 * Times the four call shapes through the RxJava stub against RxNumbersService over the in-process
 * transport. Setup opens a server and channel under a generated name, and teardown stops both with
 * shutdownNow. Each benchmark waits with blockingGet and returns the answer to JMH.
 */
package com.salesforce.reactivegrpc.jmh;

import com.salesforce.reactivegrpc.examples.Message;
import com.salesforce.reactivegrpc.examples.RxNumbersGrpc;
import com.salesforce.reactivegrpc.examples.RxNumbersService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.reactivex.Flowable;
import java.io.IOException;
import java.util.List;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;

/**
 * RxNumbersStub against RxNumbersService, over an in-process channel.
 */
@State(Scope.Benchmark)
public class RxGRpcBenchmark {
    /**
     * With 10, oneToMany answers ten messages, 1 through 10.
     */
    private static final Message REQUEST = Message.newBuilder().setNumber(10).build();
    /**
     * This Flowable is cold, so every call re-emits 1 to 10 from one shared instance. manyToOne
     * answers 55.
     */
    private static final Flowable<Message> REQUESTS =
            Flowable.range(1, 10).map(i -> Message.newBuilder().setNumber(i).build());

    private Server server;
    private ManagedChannel channel;
    private RxNumbersGrpc.RxNumbersStub stub;

    @Setup
    public void setup() throws IOException {
        String name = InProcessServerBuilder.generateName();
        server = InProcessServerBuilder.forName(name).addService(new RxNumbersService()).build().start();
        channel = InProcessChannelBuilder.forName(name).build();
        stub = RxNumbersGrpc.newRxStub(channel);
    }

    @TearDown
    public void teardown() {
        channel.shutdownNow();
        server.shutdownNow();
    }

    @Benchmark
    public Message oneToOne() {
        return stub.oneToOne(REQUEST).blockingGet();
    }

    @Benchmark
    public List<Message> oneToMany() {
        // toList gathers the whole stream, and blockingGet waits for the call to complete.
        return stub.oneToMany(REQUEST).toList().blockingGet();
    }

    @Benchmark
    public Message manyToOne() {
        return stub.manyToOne(REQUESTS).blockingGet();
    }

    @Benchmark
    public List<Message> manyToMany() {
        return stub.manyToMany(REQUESTS).toList().blockingGet();
    }
}
