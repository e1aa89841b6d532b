package com.salesforce.rxgrpc.stub;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.processors.UnicastProcessor;

/**
 * Server-side adapters from a call's StreamObserver to a service method on RxJava types. The
 * service method is called once per call; if it throws, or its publisher fails, the call ends with
 * that error.
 */
public final class ServerCalls {
    private ServerCalls() {}

    public static <TRequest, TResponse> void oneToOne(
            TRequest request, StreamObserver<TResponse> responseObserver,
            Function<Single<TRequest>, Single<TResponse>> delegate) {
        respond(Flowable.defer(() -> delegate.apply(Single.just(request)).toFlowable()), responseObserver);
    }

    public static <TRequest, TResponse> void oneToMany(
            TRequest request, StreamObserver<TResponse> responseObserver,
            Function<Single<TRequest>, Flowable<TResponse>> delegate) {
        respond(Flowable.defer(() -> delegate.apply(Single.just(request))), responseObserver);
    }

    public static <TRequest, TResponse> StreamObserver<TRequest> manyToOne(
            StreamObserver<TResponse> responseObserver,
            Function<Flowable<TRequest>, Single<TResponse>> delegate) {
        return manyToMany(responseObserver, requests -> delegate.apply(requests).toFlowable());
    }

    public static <TRequest, TResponse> StreamObserver<TRequest> manyToMany(
            StreamObserver<TResponse> responseObserver,
            Function<Flowable<TRequest>, Flowable<TResponse>> delegate) {
        UnicastProcessor<TRequest> requests = UnicastProcessor.create();
        respond(Flowable.defer(() -> delegate.apply(requests)), responseObserver);
        return new RequestObserver<>(requests);
    }

    /**
     * Sends each response and then completion, or the error. A client's cancel disposes the
     * subscription, so nothing more is sent.
     */
    private static <TResponse> void respond(Flowable<TResponse> responses, StreamObserver<TResponse> responseObserver) {
        Disposable subscription = responses.subscribe(
                responseObserver::onNext, responseObserver::onError, responseObserver::onCompleted);
        ((ServerCallStreamObserver<TResponse>) responseObserver).setOnCancelHandler(subscription::dispose);
    }

    /**
     * Feeds the client's requests into the Flowable that the service method was given: it completes
     * when the client half-closes and fails when the client cancels or fails.
     */
    private static final class RequestObserver<TRequest> implements StreamObserver<TRequest> {
        private final UnicastProcessor<TRequest> requests;

        RequestObserver(UnicastProcessor<TRequest> requests) {
            this.requests = requests;
        }

        @Override
        public void onNext(TRequest value) {
            requests.onNext(value);
        }

        @Override
        public void onError(Throwable t) {
            requests.onError(t);
        }

        @Override
        public void onCompleted() {
            requests.onComplete();
        }
    }
}
