package com.salesforce.reactorgrpc.stub;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;
import java.util.function.Function;
import org.reactivestreams.Publisher;
import reactor.core.Disposable;
import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.core.publisher.Sinks;

/**
 * Server-side adapters from a call's StreamObserver to a service method on Reactor types. The
 * service method is called once per call; if it throws, or its publisher fails, the call ends with
 * that error.
 */
public final class ServerCalls {
    private ServerCalls() {}

    public static <TRequest, TResponse> void oneToOne(
            TRequest request, StreamObserver<TResponse> responseObserver,
            Function<Mono<TRequest>, Mono<TResponse>> delegate) {
        respond(Flux.defer(() -> delegate.apply(Mono.just(request))), responseObserver);
    }

    public static <TRequest, TResponse> void oneToMany(
            TRequest request, StreamObserver<TResponse> responseObserver,
            Function<Mono<TRequest>, Flux<TResponse>> delegate) {
        respond(Flux.defer(() -> delegate.apply(Mono.just(request))), responseObserver);
    }

    public static <TRequest, TResponse> StreamObserver<TRequest> manyToOne(
            StreamObserver<TResponse> responseObserver,
            Function<Flux<TRequest>, Mono<TResponse>> delegate) {
        return manyToMany(responseObserver, delegate::apply);
    }

    public static <TRequest, TResponse> StreamObserver<TRequest> manyToMany(
            StreamObserver<TResponse> responseObserver,
            Function<Flux<TRequest>, ? extends Publisher<TResponse>> delegate) {
        Sinks.Many<TRequest> requests = Sinks.many().unicast().onBackpressureBuffer();
        respond(Flux.defer(() -> delegate.apply(requests.asFlux())), responseObserver);
        return new RequestObserver<>(requests);
    }

    /**
     * Sends each response and then completion, or the error. A client's cancel disposes the
     * subscription, so nothing more is sent.
     */
    private static <TResponse> void respond(Flux<TResponse> responses, StreamObserver<TResponse> responseObserver) {
        Disposable subscription = responses.subscribe(
                responseObserver::onNext, responseObserver::onError, responseObserver::onCompleted);
        ((ServerCallStreamObserver<TResponse>) responseObserver).setOnCancelHandler(subscription::dispose);
    }

    /**
     * Feeds the client's requests into the Flux that the service method was given: it completes
     * when the client half-closes and fails when the client cancels or fails.
     */
    private static final class RequestObserver<TRequest> implements StreamObserver<TRequest> {
        private final Sinks.Many<TRequest> requests;

        RequestObserver(Sinks.Many<TRequest> requests) {
            this.requests = requests;
        }

        @Override
        public void onNext(TRequest value) {
            requests.tryEmitNext(value);
        }

        @Override
        public void onError(Throwable t) {
            requests.tryEmitError(t);
        }

        @Override
        public void onCompleted() {
            requests.tryEmitComplete();
        }
    }
}
