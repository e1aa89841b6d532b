package com.salesforce.reactivegrpc.examples;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Serves demo.Numbers through the Reactor server base.
 */
public class ReactorNumbersService extends ReactorNumbersGrpc.NumbersImplBase {

    @Override
    public Mono<Message> oneToOne(Mono<Message> request) {
        return request;
    }

    /**
     * Answers 1, 2, ... up to the request's number.
     */
    @Override
    public Flux<Message> oneToMany(Mono<Message> request) {
        return request.flatMapMany(message -> Flux.range(1, Math.max(0, message.getNumber()))
                .map(i -> Message.newBuilder().setNumber(i).build()));
    }

    /**
     * Answers the sum of the request numbers.
     */
    @Override
    public Mono<Message> manyToOne(Flux<Message> request) {
        return request.reduce(0, (sum, message) -> sum + message.getNumber())
                .map(sum -> Message.newBuilder().setNumber(sum).build());
    }

    /**
     * Answers each request as it arrives.
     */
    @Override
    public Flux<Message> manyToMany(Flux<Message> request) {
        return request;
    }
}
