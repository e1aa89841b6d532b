/*
 * Implements the four call shapes on grpc-java's observer API: echo one request, count up to it,
 * sum a request stream, and echo a request stream. The streaming-request methods return a fresh
 * observer per call that the runtime feeds, and they answer through responseObserver.
 */
package com.salesforce.reactivegrpc.examples;

import io.grpc.stub.StreamObserver;

/**
 * Serves demo.Numbers through grpc-java's own server base.
 */
public class NumbersService extends NumbersGrpc.NumbersImplBase {

    @Override
    public void oneToOne(Message request, StreamObserver<Message> responseObserver) {
        // The request itself is the answer, and onCompleted is what ends the call for the client.
        responseObserver.onNext(request);
        responseObserver.onCompleted();
    }

    /**
     * Answers 1, 2, ... up to the request's number.
     */
    @Override
    public void oneToMany(Message request, StreamObserver<Message> responseObserver) {
        // A number of 0 or less sends no messages, only completion. A request of 3 sends 1, 2, 3.
        for (int i = 1; i <= request.getNumber(); i++) {
            responseObserver.onNext(Message.newBuilder().setNumber(i).build());
        }
        responseObserver.onCompleted();
    }

    /**
     * Answers the sum of the request numbers.
     */
    @Override
    public StreamObserver<Message> manyToOne(StreamObserver<Message> responseObserver) {
        return new StreamObserver<Message>() {
            // The running total belongs to one call, because each call gets its own observer.
            private int sum;

            @Override
            public void onNext(Message value) {
                sum += value.getNumber();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                // The single answer is sent only after the client half-closes. Requests 3 and 4
                // give 7, no requests give 0, and int addition wraps past Integer.MAX_VALUE.
                responseObserver.onNext(Message.newBuilder().setNumber(sum).build());
                responseObserver.onCompleted();
            }
        };
    }

    /**
     * Answers each request as it arrives.
     */
    @Override
    public StreamObserver<Message> manyToMany(StreamObserver<Message> responseObserver) {
        return new StreamObserver<Message>() {
            @Override
            public void onNext(Message value) {
                // Each request is forwarded as it arrives, with nothing buffered.
                responseObserver.onNext(value);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                responseObserver.onCompleted();
            }
        };
    }
}
