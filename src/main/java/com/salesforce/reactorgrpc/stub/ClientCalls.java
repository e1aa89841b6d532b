package com.salesforce.reactorgrpc.stub;

import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;
import io.grpc.stub.StreamObserver;
import java.util.function.BiConsumer;
import java.util.function.Function;
import reactor.core.Disposable;
import reactor.core.Disposables;
import reactor.core.publisher.Flux;
import reactor.core.publisher.FluxSink;
import reactor.core.publisher.Mono;

/**
 * Client-side adapters from Reactor types to the async stub of a service. Nothing is sent until the
 * returned Mono or Flux is subscribed, and cancelling it cancels the call.
 */
public final class ClientCalls {
    private ClientCalls() {}

    public static <TRequest, TResponse> Mono<TResponse> oneToOne(
            Mono<TRequest> reactorRequest,
            BiConsumer<TRequest, StreamObserver<TResponse>> delegate) {
        return oneToMany(reactorRequest, delegate).single();
    }

    public static <TRequest, TResponse> Flux<TResponse> oneToMany(
            Mono<TRequest> reactorRequest,
            BiConsumer<TRequest, StreamObserver<TResponse>> delegate) {
        return reactorRequest.flatMapMany(request -> Flux.<TResponse>create(
                sink -> delegate.accept(request, new ResponseObserver<TRequest, TResponse>(sink))));
    }

    public static <TRequest, TResponse> Mono<TResponse> manyToOne(
            Flux<TRequest> reactorRequest,
            Function<StreamObserver<TResponse>, StreamObserver<TRequest>> delegate) {
        return manyToMany(reactorRequest, delegate).single();
    }

    /**
     * Each request is sent as it comes and the request stream's completion half-closes the call.
     * An error in the request stream fails the subscriber, which cancels the call.
     */
    public static <TRequest, TResponse> Flux<TResponse> manyToMany(
            Flux<TRequest> reactorRequest,
            Function<StreamObserver<TResponse>, StreamObserver<TRequest>> delegate) {
        return Flux.create(sink -> {
            ResponseObserver<TRequest, TResponse> responses = new ResponseObserver<>(sink);
            StreamObserver<TRequest> requests = delegate.apply(responses);
            responses.resources.add(reactorRequest.subscribe(
                    requests::onNext, sink::error, requests::onCompleted));
        });
    }

    /**
     * Hands the call's responses to the sink. Once the sink is done or cancelled, the call is
     * cancelled and the request subscription, if any, disposed.
     */
    private static final class ResponseObserver<TRequest, TResponse>
            implements ClientResponseObserver<TRequest, TResponse> {
        final FluxSink<TResponse> sink;
        final Disposable.Composite resources = Disposables.composite();

        ResponseObserver(FluxSink<TResponse> sink) {
            this.sink = sink;
            sink.onDispose(resources);
        }

        @Override
        public void beforeStart(ClientCallStreamObserver<TRequest> call) {
            resources.add(() -> call.cancel("Cancelled by the subscriber", null));
        }

        @Override
        public void onNext(TResponse value) {
            sink.next(value);
        }

        @Override
        public void onError(Throwable t) {
            sink.error(t);
        }

        @Override
        public void onCompleted() {
            sink.complete();
        }
    }
}
