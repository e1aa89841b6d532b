package com.salesforce.rxgrpc.stub;

import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;
import io.grpc.stub.StreamObserver;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

/**
 * Client-side adapters from RxJava types to the async stub of a service. Nothing is sent until the
 * returned Single or Flowable is subscribed, and disposing it cancels the call.
 */
public final class ClientCalls {
    private ClientCalls() {}

    public static <TRequest, TResponse> Single<TResponse> oneToOne(
            Single<TRequest> rxRequest,
            BiConsumer<TRequest, StreamObserver<TResponse>> delegate) {
        return oneToMany(rxRequest, delegate).singleOrError();
    }

    public static <TRequest, TResponse> Flowable<TResponse> oneToMany(
            Single<TRequest> rxRequest,
            BiConsumer<TRequest, StreamObserver<TResponse>> delegate) {
        return rxRequest.flatMapPublisher(request -> Flowable.<TResponse>create(
                emitter -> delegate.accept(request, new ResponseObserver<TRequest, TResponse>(emitter)),
                BackpressureStrategy.BUFFER));
    }

    public static <TRequest, TResponse> Single<TResponse> manyToOne(
            Flowable<TRequest> rxRequest,
            Function<StreamObserver<TResponse>, StreamObserver<TRequest>> delegate) {
        return manyToMany(rxRequest, delegate).singleOrError();
    }

    /**
     * Each request is sent as it comes and the request stream's completion half-closes the call.
     * An error in the request stream fails the subscriber, which cancels the call.
     */
    public static <TRequest, TResponse> Flowable<TResponse> manyToMany(
            Flowable<TRequest> rxRequest,
            Function<StreamObserver<TResponse>, StreamObserver<TRequest>> delegate) {
        return Flowable.create(emitter -> {
            ResponseObserver<TRequest, TResponse> responses = new ResponseObserver<>(emitter.serialize());
            StreamObserver<TRequest> requests = delegate.apply(responses);
            responses.resources.add(rxRequest.subscribe(
                    requests::onNext, responses.emitter::tryOnError, requests::onCompleted));
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Hands the call's responses to the emitter. Once the emitter is done or disposed, the call is
     * cancelled and the request subscription, if any, disposed.
     */
    private static final class ResponseObserver<TRequest, TResponse>
            implements ClientResponseObserver<TRequest, TResponse> {
        final FlowableEmitter<TResponse> emitter;
        final CompositeDisposable resources = new CompositeDisposable();

        ResponseObserver(FlowableEmitter<TResponse> emitter) {
            this.emitter = emitter;
            emitter.setDisposable(resources);
        }

        @Override
        public void beforeStart(ClientCallStreamObserver<TRequest> call) {
            resources.add(Disposables.fromAction(() -> call.cancel("Cancelled by the subscriber", null)));
        }

        @Override
        public void onNext(TResponse value) {
            emitter.onNext(value);
        }

        @Override
        public void onError(Throwable t) {
            emitter.tryOnError(t);
        }

        @Override
        public void onCompleted() {
            emitter.onComplete();
        }
    }
}
