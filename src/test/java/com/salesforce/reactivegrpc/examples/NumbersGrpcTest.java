/*
 * Exercises the plain gRPC stubs for the Numbers service over an in-process channel. Async,
 * blocking and future stubs are run against NumbersService, and a bare base class is checked for
 * UNIMPLEMENTED. A third test checks that the schema descriptors lead back to the demo proto file.
 * Async calls report through Recorder, which buffers each number and turns onCompleted or onError
 * into a future that the test waits on.
 */
package com.salesforce.reactivegrpc.examples;

import static com.salesforce.reactivegrpc.examples.InProcess.assertStatus;
import static com.salesforce.reactivegrpc.examples.InProcess.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class NumbersGrpcTest {

    /**
     * Collects the numbers of one async call and completes when the call ends.
     */
    private static final class Recorder implements StreamObserver<Message> {
        /**
         * This list is filled on the gRPC callback thread and handed to done as the same object.
         * It should therefore only be read after await returns.
         */
        final List<Integer> numbers = new ArrayList<>();
        final CompletableFuture<List<Integer>> done = new CompletableFuture<>();

        @Override
        public void onNext(Message value) {
            numbers.add(value.getNumber());
        }

        @Override
        public void onError(Throwable t) {
            done.completeExceptionally(t);
        }

        @Override
        public void onCompleted() {
            done.complete(numbers);
        }

        /**
         * Waits at most five seconds. An ExecutionException is unwrapped, so the caller gets the
         * exact throwable passed to onError, such as a StatusRuntimeException carrying the call's
         * status.
         */
        List<Integer> await() throws Throwable {
            try {
                return done.get(5, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw e.getCause();
            }
        }
    }

    @Test
    public void stubsAnswerEveryCall() throws Throwable {
        try (InProcess grpc = new InProcess(new NumbersService())) {
            NumbersGrpc.NumbersStub stub = NumbersGrpc.newStub(grpc.channel);
            Recorder oneToOne = new Recorder();
            stub.oneToOne(message(6), oneToOne);
            assertEquals(List.of(6), oneToOne.await());
            Recorder oneToMany = new Recorder();
            stub.oneToMany(message(3), oneToMany);
            assertEquals(List.of(1, 2, 3), oneToMany.await());
            Recorder manyToOne = new Recorder();
            // For client-streaming calls the stub returns the request observer. Requests go out
            // through onNext, and the single response comes only after onCompleted half-closes the
            // call.
            StreamObserver<Message> requests = stub.manyToOne(manyToOne);
            requests.onNext(message(2));
            requests.onNext(message(5));
            requests.onCompleted();
            // The expected sum is 2 + 5 = 7.
            assertEquals(List.of(7), manyToOne.await());
            Recorder manyToMany = new Recorder();
            requests = stub.manyToMany(manyToMany);
            requests.onNext(message(8));
            requests.onNext(message(1));
            requests.onCompleted();
            assertEquals(List.of(8, 1), manyToMany.await());
            Recorder noRequests = new Recorder();
            // Half-closing without any request must still yield one response: the empty sum, 0.
            stub.manyToOne(noRequests).onCompleted();
            assertEquals(List.of(0), noRequests.await());

            NumbersGrpc.NumbersBlockingStub blocking = NumbersGrpc.newBlockingStub(grpc.channel);
            assertEquals(11, blocking.oneToOne(message(11)).getNumber());
            List<Integer> numbers = new ArrayList<>();
            // The blocking server-streaming stub returns an iterator that blocks until each
            // streamed message arrives.
            blocking.oneToMany(message(2)).forEachRemaining(m -> numbers.add(m.getNumber()));
            assertEquals(List.of(1, 2), numbers);
            // A negative count is expected to produce an empty stream, not an error.
            assertFalse(blocking.oneToMany(message(-1)).hasNext());

            // get() blocks until the future stub's single response arrives.
            assertEquals(4, NumbersGrpc.newFutureStub(grpc.channel).oneToOne(message(4)).get().getNumber());
        }
    }

    @Test
    public void bareServiceAnswersUnimplemented() throws Throwable {
        // The anonymous subclass overrides nothing, so every method falls back to the base class
        // default, which is expected to fail with UNIMPLEMENTED.
        try (InProcess grpc = new InProcess(new NumbersGrpc.NumbersImplBase() {})) {
            assertStatus(Status.Code.UNIMPLEMENTED,
                    () -> NumbersGrpc.newBlockingStub(grpc.channel).oneToOne(message(1)));
            Recorder manyToMany = new Recorder();
            // The bidirectional call is half-closed at once. The failure comes through onError,
            // and await rethrows it for assertStatus.
            NumbersGrpc.newStub(grpc.channel).manyToMany(manyToMany).onCompleted();
            assertStatus(Status.Code.UNIMPLEMENTED, manyToMany::await);
        }
    }

    @Test
    public void schemaDescriptorsResolveToTheProto() {
        // getSchemaDescriptor returns Object, so the cast exposes the proto file it was built
        // from.
        ProtoFileDescriptorSupplier file =
                (ProtoFileDescriptorSupplier) NumbersGrpc.getServiceDescriptor().getSchemaDescriptor();
        assertSame(Demo.getDescriptor(), file.getFileDescriptor());
        // The same supplier object also implements the service-level interface, which is why the
        // second cast works.
        assertEquals("demo.Numbers", ((ProtoServiceDescriptorSupplier) file).getServiceDescriptor().getFullName());
        List<MethodDescriptor<Message, Message>> methods = List.of(NumbersGrpc.getOneToOneMethod(),
                NumbersGrpc.getOneToManyMethod(), NumbersGrpc.getManyToOneMethod(), NumbersGrpc.getManyToManyMethod());
        List<String> names = new ArrayList<>();
        for (MethodDescriptor<Message, Message> method : methods) {
            names.add(((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor().getName());
        }
        // Names are compared in the same order as the method getters listed above.
        assertEquals(List.of("OneToOne", "OneToMany", "ManyToOne", "ManyToMany"), names);
    }
}
