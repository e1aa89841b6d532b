/*
 * Measures the same four calls through grpc-java's async stub against NumbersService, over the
 * in-process transport, as the baseline for the Rx and Reactor benchmarks. Answers is both the
 * response observer and a future, so each benchmark starts a call and then blocks in get(). send
 * streams the same ten requests the other benchmarks use. Every method returns the collected list.
 */
package com.salesforce.reactivegrpc.jmh;

import com.salesforce.reactivegrpc.examples.Message;
import com.salesforce.reactivegrpc.examples.NumbersGrpc;
import com.salesforce.reactivegrpc.examples.NumbersService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;

/**
 * The reference: grpc-java's async stub against NumbersService, over an in-process channel.
 */
@State(Scope.Benchmark)
public class ReferenceGRpcBenchmark {
    /**
     * With 10, oneToMany answers 1 through 10 and oneToOne answers [10].
     */
    private static final Message REQUEST = Message.newBuilder().setNumber(10).build();

    private Server server;
    private ManagedChannel channel;
    private NumbersGrpc.NumbersStub stub;

    @Setup
    public void setup() throws IOException {
        // The generated name keeps this server and channel paired apart from any other in-process
        // server.
        String name = InProcessServerBuilder.generateName();
        server = InProcessServerBuilder.forName(name).addService(new NumbersService()).build().start();
        channel = InProcessChannelBuilder.forName(name).build();
        stub = NumbersGrpc.newStub(channel);
    }

    @TearDown
    public void teardown() {
        channel.shutdownNow();
        server.shutdownNow();
    }

    @Benchmark
    public List<Message> oneToOne() throws Exception {
        Answers answers = new Answers();
        stub.oneToOne(REQUEST, answers);
        // get() blocks until the server completes or fails the call. An error surfaces as an
        // ExecutionException.
        return answers.get();
    }

    @Benchmark
    public List<Message> oneToMany() throws Exception {
        Answers answers = new Answers();
        stub.oneToMany(REQUEST, answers);
        return answers.get();
    }

    @Benchmark
    public List<Message> manyToOne() throws Exception {
        Answers answers = new Answers();
        // The stub returns the request observer at once, and send must half-close before the
        // server sends the single sum [55].
        send(stub.manyToOne(answers));
        return answers.get();
    }

    @Benchmark
    public List<Message> manyToMany() throws Exception {
        Answers answers = new Answers();
        send(stub.manyToMany(answers));
        return answers.get();
    }

    private static void send(StreamObserver<Message> requests) {
        // This sends 1 to 10 in order, matching the REQUESTS streams of the Rx and Reactor
        // benchmarks.
        for (int i = 1; i <= 10; i++) {
            requests.onNext(Message.newBuilder().setNumber(i).build());
        }
        requests.onCompleted();
    }

    /**
     * Collects a call's answers and completes when the call ends.
     */
    private static final class Answers extends CompletableFuture<List<Message>> implements StreamObserver<Message> {
        /**
         * Each call gets a fresh Answers instance, so this list holds one call's messages and
         * becomes the future's value on completion.
         */
        private final List<Message> messages = new ArrayList<>();

        @Override
        public void onNext(Message value) {
            messages.add(value);
        }

        @Override
        public void onError(Throwable t) {
            completeExceptionally(t);
        }

        @Override
        public void onCompleted() {
            complete(messages);
        }
    }
}
