/*
 * Parses the command-line integers, then for each of the three service implementations starts a
 * loopback server and runs the four call shapes against it. Each Served sits in its own
 * try-with-resources block, so one server and its channel are shut down before the next pair
 * starts. collect turns the async stub's callbacks into a blocking list for the two grpc-java
 * request-streaming calls. For the arguments "3 4", each binding prints oneToOne(3) = 3,
 * oneToMany(3) = [1, 2, 3], manyToOne([3, 4]) = 7 and manyToMany([3, 4]) = [3, 4].
 */
package com.salesforce.reactivegrpc.examples;

import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import io.reactivex.Flowable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import reactor.core.publisher.Flux;

/**
 * Serves demo.Numbers on a free localhost port and calls it through each binding in turn,
 * grpc-java, RxJava and Reactor: OneToOne and OneToMany with the first number, ManyToOne and
 * ManyToMany with all of them. Prints one line per call.
 */
public final class NumbersExample {
    private NumbersExample() {}

    public static void main(String[] args) throws Exception {
        List<Integer> numbers = new ArrayList<>();
        try {
            for (String arg : args) {
                numbers.add(Integer.parseInt(arg));
            }
        } catch (NumberFormatException e) {
            // Any argument that is not an int, or is out of int range, empties the list, so the
            // usage check below rejects the whole command line. For "3 x", 3 is parsed and then
            // dropped.
            numbers.clear();
        }
        if (numbers.isEmpty()) {
            System.err.println("usage: NumbersExample <whole number> [<whole number> ...]");
            System.exit(2);
        }
        int first = numbers.get(0);
        List<Message> requests = new ArrayList<>();
        // Requests keep the argument order, and the streaming calls send them in that order.
        numbers.forEach(number -> requests.add(Message.newBuilder().setNumber(number).build()));

        try (Served grpc = new Served(new NumbersService())) {
            NumbersGrpc.NumbersBlockingStub blocking = NumbersGrpc.newBlockingStub(grpc.channel);
            NumbersGrpc.NumbersStub async = NumbersGrpc.newStub(grpc.channel);
            print("grpc", "oneToOne", first, blocking.oneToOne(requests.get(0)).getNumber());
            List<Integer> answers = new ArrayList<>();
            // The blocking iterator yields each streamed answer and ends when the server completes
            // the call.
            blocking.oneToMany(requests.get(0)).forEachRemaining(message -> answers.add(message.getNumber()));
            print("grpc", "oneToMany", first, answers);
            // manyToOne answers exactly one message, so the collected list holds a single number.
            print("grpc", "manyToOne", numbers, collect(async::manyToOne, requests).get(0));
            print("grpc", "manyToMany", numbers, collect(async::manyToMany, requests));
        }
        try (Served rx = new Served(new RxNumbersService())) {
            RxNumbersGrpc.RxNumbersStub stub = RxNumbersGrpc.newRxStub(rx.channel);
            print("rx", "oneToOne", first, stub.oneToOne(requests.get(0)).blockingGet().getNumber());
            print("rx", "oneToMany", first,
                    stub.oneToMany(requests.get(0)).map(Message::getNumber).toList().blockingGet());
            print("rx", "manyToOne", numbers, stub.manyToOne(Flowable.fromIterable(requests)).blockingGet().getNumber());
            print("rx", "manyToMany", numbers,
                    stub.manyToMany(Flowable.fromIterable(requests)).map(Message::getNumber).toList().blockingGet());
        }
        try (Served reactor = new Served(new ReactorNumbersService())) {
            ReactorNumbersGrpc.ReactorNumbersStub stub = ReactorNumbersGrpc.newReactorStub(reactor.channel);
            print("reactor", "oneToOne", first, stub.oneToOne(requests.get(0)).block().getNumber());
            print("reactor", "oneToMany", first,
                    stub.oneToMany(requests.get(0)).map(Message::getNumber).collectList().block());
            print("reactor", "manyToOne", numbers, stub.manyToOne(Flux.fromIterable(requests)).block().getNumber());
            print("reactor", "manyToMany", numbers,
                    stub.manyToMany(Flux.fromIterable(requests)).map(Message::getNumber).collectList().block());
        }
    }

    /**
     * Lists print through toString, e.g. "grpc oneToMany(3) = [1, 2, 3]".
     */
    private static void print(String binding, String call, Object input, Object answer) {
        System.out.println(binding + " " + call + "(" + input + ") = " + answer);
    }

    /**
     * Makes a request-streaming call on the async stub and waits for the numbers it answers.
     */
    private static List<Integer> collect(Function<StreamObserver<Message>, StreamObserver<Message>> call,
                                         List<Message> requests) throws Exception {
        // Answers are added from the call's callback thread and are read only after done
        // completes.
        List<Integer> answers = new ArrayList<>();
        CompletableFuture<List<Integer>> done = new CompletableFuture<>();
        StreamObserver<Message> requestObserver = call.apply(new StreamObserver<Message>() {
            @Override
            public void onNext(Message value) {
                answers.add(value.getNumber());
            }

            @Override
            public void onError(Throwable t) {
                // This makes done.get() below throw an ExecutionException that wraps the call's
                // error.
                done.completeExceptionally(t);
            }

            @Override
            public void onCompleted() {
                done.complete(answers);
            }
        });
        // Requests go out in list order, then onCompleted half-closes the call. The manyToOne
        // service answers only after that half-close, so without it done.get() would never return.
        requests.forEach(requestObserver::onNext);
        requestObserver.onCompleted();
        return done.get();
    }

    /**
     * A server for one service on a port the system picks, and a channel to it.
     */
    private static final class Served implements AutoCloseable {
        final Server server;
        final ManagedChannel channel;

        Served(BindableService service) throws IOException {
            InetAddress localhost = InetAddress.getLoopbackAddress();
            // Port 0 lets the system pick a free port, and server.getPort() reads it back for the
            // channel.
            server = NettyServerBuilder.forAddress(new InetSocketAddress(localhost, 0))
                    .addService(service).build().start();
            channel = NettyChannelBuilder.forAddress(new InetSocketAddress(localhost, server.getPort()))
                    .usePlaintext().build();
        }

        @Override
        public void close() throws InterruptedException {
            // The channel is shut down before the server, and each gets up to five seconds to
            // finish.
            channel.shutdown().awaitTermination(5, TimeUnit.SECONDS);
            server.shutdown().awaitTermination(5, TimeUnit.SECONDS);
        }
    }
}
