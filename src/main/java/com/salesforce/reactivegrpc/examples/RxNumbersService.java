package com.salesforce.reactivegrpc.examples;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Serves demo.Numbers through the RxJava server base.
 */
public class RxNumbersService extends RxNumbersGrpc.NumbersImplBase {

    @Override
    public Single<Message> oneToOne(Single<Message> request) {
        return request;
    }

    /**
     * Answers 1, 2, ... up to the request's number.
     */
    @Override
    public Flowable<Message> oneToMany(Single<Message> request) {
        return request.flatMapPublisher(message -> Flowable.range(1, Math.max(0, message.getNumber()))
                .map(i -> Message.newBuilder().setNumber(i).build()));
    }

    /**
     * Answers the sum of the request numbers.
     */
    @Override
    public Single<Message> manyToOne(Flowable<Message> request) {
        return request.reduce(0, (sum, message) -> sum + message.getNumber())
                .map(sum -> Message.newBuilder().setNumber(sum).build());
    }

    /**
     * Answers each request as it arrives.
     */
    @Override
    public Flowable<Message> manyToMany(Flowable<Message> request) {
        return request;
    }
}
