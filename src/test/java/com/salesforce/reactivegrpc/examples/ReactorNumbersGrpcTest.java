/*
 * Checks the Reactor binding of the Numbers service over an in-process channel. The Reactor stub
 * is run against ReactorNumbersService. Other tests cover how unimplemented, failing and
 * never-answering server methods show up as client statuses, and that client cancellation or a
 * failing request stream cancels the server's response Flux. The last test shows that a Reactor
 * stub can call an RxJava server and an RxJava stub can call a Reactor server.
 */
package com.salesforce.reactivegrpc.examples;

import static com.salesforce.reactivegrpc.examples.InProcess.assertStatus;
import static com.salesforce.reactivegrpc.examples.InProcess.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.grpc.Status;
import io.reactivex.Single;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class ReactorNumbersGrpcTest {

    /**
     * collectList waits for the stream to end. block() rethrows an error signal, which the status
     * and exception assertions below rely on.
     */
    private static List<Integer> numbers(Flux<Message> messages) {
        return messages.map(Message::getNumber).collectList().block();
    }

    @Test
    public void stubAnswersEveryCall() throws Exception {
        try (InProcess grpc = new InProcess(new ReactorNumbersService())) {
            ReactorNumbersGrpc.ReactorNumbersStub stub = ReactorNumbersGrpc.newReactorStub(grpc.channel);
            // The Mono-wrapped overload is used here; the overload that takes a plain message is
            // checked at the end of the test.
            assertEquals(7, stub.oneToOne(Mono.just(message(7))).block().getNumber());
            assertEquals(List.of(1, 2, 3), numbers(stub.oneToMany(Mono.just(message(3)))));
            // A negative count gives an empty stream, not an error.
            assertEquals(List.of(), numbers(stub.oneToMany(Mono.just(message(-2)))));
            // The expected sum is 3 + 4 + 5 = 12. An empty request Flux must still answer 0.
            assertEquals(12, stub.manyToOne(Flux.just(message(3), message(4), message(5))).block().getNumber());
            assertEquals(0, stub.manyToOne(Flux.empty()).block().getNumber());
            assertEquals(List.of(5, 2, 9), numbers(stub.manyToMany(Flux.just(message(5), message(2), message(9)))));
            assertEquals(9, stub.oneToOne(message(9)).block().getNumber());
            assertEquals(List.of(1, 2), numbers(stub.oneToMany(message(2))));
        }
    }

    @Test
    public void failuresReachTheClientWithTheirStatus() throws Exception {
        // The bare base class overrides nothing, so each of the four call shapes is expected to
        // fail with UNIMPLEMENTED.
        try (InProcess grpc = new InProcess(new ReactorNumbersGrpc.NumbersImplBase() {})) {
            ReactorNumbersGrpc.ReactorNumbersStub stub = ReactorNumbersGrpc.newReactorStub(grpc.channel);
            assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.oneToOne(message(1)).block());
            assertStatus(Status.Code.UNIMPLEMENTED, () -> numbers(stub.oneToMany(message(1))));
            assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.manyToOne(Flux.just(message(1))).block());
            assertStatus(Status.Code.UNIMPLEMENTED, () -> numbers(stub.manyToMany(Flux.just(message(1)))));
        }
        // A status error returned by the server method must reach the client with the same code,
        // here INVALID_ARGUMENT.
        try (InProcess grpc = new InProcess(new ReactorNumbersGrpc.NumbersImplBase() {
            @Override
            public Mono<Message> oneToOne(Mono<Message> request) {
                return Mono.error(Status.INVALID_ARGUMENT.asRuntimeException());
            }
        })) {
            assertStatus(Status.Code.INVALID_ARGUMENT,
                    () -> ReactorNumbersGrpc.newReactorStub(grpc.channel).oneToOne(message(1)).block());
        }
    }

    @Test
    public void deadlineReachesTheCall() throws Exception {
        // Mono.never() never answers, so only the 200 ms deadline can end the call; the client
        // then sees DEADLINE_EXCEEDED instead of hanging.
        try (InProcess grpc = new InProcess(new ReactorNumbersGrpc.NumbersImplBase() {
            @Override
            public Mono<Message> oneToOne(Mono<Message> request) {
                return Mono.never();
            }
        })) {
            ReactorNumbersGrpc.ReactorNumbersStub stub =
                    ReactorNumbersGrpc.newReactorStub(grpc.channel).withDeadlineAfter(200, TimeUnit.MILLISECONDS);
            assertStatus(Status.Code.DEADLINE_EXCEEDED, () -> stub.oneToOne(message(1)).block());
        }
    }

    @Test
    public void cancellingOrFailingRequestsEndsTheServiceStream() throws Exception {
        // The count of two is one for each manyToMany call below: one cancelled by take(2), and
        // one whose request stream fails.
        CountDownLatch cancelled = new CountDownLatch(2);
        try (InProcess grpc = new InProcess(new ReactorNumbersGrpc.NumbersImplBase() {
            @Override
            public Flux<Message> manyToMany(Flux<Message> request) {
                // The response emits 0 and 1 and then never completes, so only a cancellation can
                // end it, and each cancellation counts the latch down.
                return Flux.just(message(0), message(1)).concatWith(Flux.never())
                        .doOnCancel(cancelled::countDown);
            }
        })) {
            ReactorNumbersGrpc.ReactorNumbersStub stub = ReactorNumbersGrpc.newReactorStub(grpc.channel);
            // take(2) cancels the call after two responses; the request Flux.never() would
            // otherwise keep the call open forever.
            assertEquals(List.of(0, 1), numbers(stub.manyToMany(Flux.never()).take(2)));
            IllegalStateException failure = new IllegalStateException("no more requests");
            // assertEquals on the thrown object checks that the client sees its own request
            // failure, not a status built from it.
            assertEquals(failure, assertThrows(IllegalStateException.class, () -> numbers(
                    stub.manyToMany(Flux.<Message>error(failure).delaySubscription(Duration.ofMillis(50))))));
            // This waits for both cancellations to reach the server-side Flux.
            assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void bindingsShareOneServiceDescriptor() throws Exception {
        try (InProcess rx = new InProcess(new RxNumbersService());
             InProcess reactor = new InProcess(new ReactorNumbersService())) {
            // The Reactor stub talks to the RxJava server here, and the RxJava stub below talks to
            // the Reactor server.
            ReactorNumbersGrpc.ReactorNumbersStub reactorStub = ReactorNumbersGrpc.newReactorStub(rx.channel);
            assertEquals(List.of(1, 2), numbers(reactorStub.oneToMany(message(2))));
            // The expected sum is 2 + 3 = 5.
            assertEquals(5, reactorStub.manyToOne(Flux.just(message(2), message(3))).block().getNumber());
            RxNumbersGrpc.RxNumbersStub rxStub = RxNumbersGrpc.newRxStub(reactor.channel);
            assertEquals(3, rxStub.oneToOne(Single.just(message(3))).blockingGet().getNumber());
            assertEquals(List.of(4, 6), rxStub.manyToMany(io.reactivex.Flowable.just(message(4), message(6)))
                    .map(Message::getNumber).toList().blockingGet());
        }
    }
}
