/*
 * Checks the RxJava binding of the Numbers service over an in-process channel, in the same way as
 * the Reactor tests. The RxJava stub is run against RxNumbersService. Other tests cover
 * unimplemented, failing and never-answering server methods, and check that cancellation or a
 * failing request stream cancels the server's Flowable.
 */
package com.salesforce.reactivegrpc.examples;

import static com.salesforce.reactivegrpc.examples.InProcess.assertStatus;
import static com.salesforce.reactivegrpc.examples.InProcess.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.grpc.Status;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class RxNumbersGrpcTest {

    /**
     * blockingGet waits for the stream to end and rethrows an error signal, which the status and
     * exception assertions rely on.
     */
    private static List<Integer> numbers(Flowable<Message> messages) {
        return messages.map(Message::getNumber).toList().blockingGet();
    }

    @Test
    public void stubAnswersEveryCall() throws Exception {
        try (InProcess grpc = new InProcess(new RxNumbersService())) {
            RxNumbersGrpc.RxNumbersStub stub = RxNumbersGrpc.newRxStub(grpc.channel);
            assertEquals(7, stub.oneToOne(Single.just(message(7))).blockingGet().getNumber());
            assertEquals(List.of(1, 2, 3), numbers(stub.oneToMany(Single.just(message(3)))));
            // A count of 0 gives an empty stream.
            assertEquals(List.of(), numbers(stub.oneToMany(Single.just(message(0)))));
            // The expected sum is 3 + 4 + 5 = 12; the empty request Flowable that follows must
            // still answer 0.
            assertEquals(12, stub.manyToOne(Flowable.just(message(3), message(4), message(5))).blockingGet().getNumber());
            assertEquals(0, stub.manyToOne(Flowable.empty()).blockingGet().getNumber());
            assertEquals(List.of(5, 2, 9), numbers(stub.manyToMany(Flowable.just(message(5), message(2), message(9)))));
            assertEquals(9, stub.oneToOne(message(9)).blockingGet().getNumber());
            assertEquals(List.of(1, 2), numbers(stub.oneToMany(message(2))));
        }
    }

    @Test
    public void failuresReachTheClientWithTheirStatus() throws Exception {
        // The bare base class overrides nothing, so each call shape is expected to fail with
        // UNIMPLEMENTED.
        try (InProcess grpc = new InProcess(new RxNumbersGrpc.NumbersImplBase() {})) {
            RxNumbersGrpc.RxNumbersStub stub = RxNumbersGrpc.newRxStub(grpc.channel);
            assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.oneToOne(message(1)).blockingGet());
            assertStatus(Status.Code.UNIMPLEMENTED, () -> numbers(stub.oneToMany(message(1))));
            assertStatus(Status.Code.UNIMPLEMENTED, () -> stub.manyToOne(Flowable.just(message(1))).blockingGet());
            assertStatus(Status.Code.UNIMPLEMENTED, () -> numbers(stub.manyToMany(Flowable.just(message(1)))));
        }
        try (InProcess grpc = new InProcess(new RxNumbersGrpc.NumbersImplBase() {
            @Override
            public Single<Message> oneToOne(Single<Message> request) {
                return Single.error(Status.INVALID_ARGUMENT.asRuntimeException());
            }
        })) {
            // The INVALID_ARGUMENT status from Single.error must reach the client with the same
            // code.
            assertStatus(Status.Code.INVALID_ARGUMENT,
                    () -> RxNumbersGrpc.newRxStub(grpc.channel).oneToOne(message(1)).blockingGet());
        }
    }

    @Test
    public void deadlineReachesTheCall() throws Exception {
        // Single.never() never answers, so only the 200 ms deadline ends the call, and the client
        // sees DEADLINE_EXCEEDED.
        try (InProcess grpc = new InProcess(new RxNumbersGrpc.NumbersImplBase() {
            @Override
            public Single<Message> oneToOne(Single<Message> request) {
                return Single.never();
            }
        })) {
            RxNumbersGrpc.RxNumbersStub stub =
                    RxNumbersGrpc.newRxStub(grpc.channel).withDeadlineAfter(200, TimeUnit.MILLISECONDS);
            assertStatus(Status.Code.DEADLINE_EXCEEDED, () -> stub.oneToOne(message(1)).blockingGet());
        }
    }

    @Test
    public void cancellingOrFailingRequestsEndsTheServiceStream() throws Exception {
        // The count of two covers both manyToMany calls below: one cancelled by take(2), and one
        // whose request stream fails.
        CountDownLatch cancelled = new CountDownLatch(2);
        try (InProcess grpc = new InProcess(new RxNumbersGrpc.NumbersImplBase() {
            @Override
            public Flowable<Message> manyToMany(Flowable<Message> request) {
                // The response emits 0 and 1 and then never completes, so only a cancellation can
                // end it.
                return Flowable.just(message(0), message(1)).concatWith(Flowable.never())
                        .doOnCancel(cancelled::countDown);
            }
        })) {
            RxNumbersGrpc.RxNumbersStub stub = RxNumbersGrpc.newRxStub(grpc.channel);
            // take(2) cancels the call after two responses, while the request Flowable.never()
            // stays open.
            assertEquals(List.of(0, 1), numbers(stub.manyToMany(Flowable.never()).take(2)));
            IllegalStateException failure = new IllegalStateException("no more requests");
            // The same exception instance must come back to the caller, not a status wrapping it.
            assertEquals(failure, assertThrows(IllegalStateException.class, () -> numbers(
                    stub.manyToMany(Flowable.timer(50, TimeUnit.MILLISECONDS).flatMap(i -> Flowable.<Message>error(failure))))));
            // This waits until both cancellations have reached the server-side Flowable.
            assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        }
    }
}
