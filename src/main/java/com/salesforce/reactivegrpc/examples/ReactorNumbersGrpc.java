/*
 * Reactor-typed client stub and server base for the same demo.Numbers service, layered on top of
 * NumbersGrpc. The client stub keeps a plain async NumbersStub. Each Mono or Flux request is
 * passed, together with a method reference to the delegate's matching call, to the reactorgrpc
 * ClientCalls helpers. On the server side, bindService reuses NumbersGrpc's method and service
 * descriptors but routes calls through this file's own MethodHandlers. These pass the raw request
 * and response observer, plus a reference to the overridable Reactor-typed method, to the
 * reactorgrpc ServerCalls helpers.
 */
package com.salesforce.reactivegrpc.examples;

public final class ReactorNumbersGrpc {

  private ReactorNumbersGrpc() {}

  public static ReactorNumbersStub newReactorStub(io.grpc.Channel channel) {
    return new ReactorNumbersStub(channel);
  }

  public static final class ReactorNumbersStub extends io.grpc.stub.AbstractStub<ReactorNumbersStub> {
    /**
     * Every call is made through this delegate, so its call options must track this stub's; the
     * two constructors below keep them in step.
     */
    private NumbersGrpc.NumbersStub delegateStub;

    private ReactorNumbersStub(io.grpc.Channel channel) {
      super(channel);
      // Both this stub and its delegate start with default call options.
      delegateStub = NumbersGrpc.newStub(channel);
    }

    private ReactorNumbersStub(io.grpc.Channel channel,
                               io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
      // The delegate is rebuilt with the same callOptions. Without this, options set on this stub,
      // such as a deadline, would never reach the actual calls.
      delegateStub = NumbersGrpc.newStub(channel).build(channel, callOptions);
    }

    @Override
    protected ReactorNumbersStub build(io.grpc.Channel channel,
                                       io.grpc.CallOptions callOptions) {
      // Used by AbstractStub's with-methods, so each copy also gets a delegate carrying the new
      // options.
      return new ReactorNumbersStub(channel, callOptions);
    }

    public reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> oneToOne(reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> reactorRequest) {
      // delegateStub::oneToOne supplies the (request, observer) call that the helper drives, and
      // the Mono provides the single request.
      return com.salesforce.reactorgrpc.stub.ClientCalls.oneToOne(reactorRequest, delegateStub::oneToOne);
    }

    public reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> oneToMany(reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> reactorRequest) {
      // The delegate's server-streaming call is paired with a Mono request and yields a Flux of
      // responses.
      return com.salesforce.reactorgrpc.stub.ClientCalls.oneToMany(reactorRequest, delegateStub::oneToMany);
    }

    public reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> manyToOne(reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> reactorRequest) {
      // delegateStub::manyToOne returns the request observer, which is fed from the Flux.
      return com.salesforce.reactorgrpc.stub.ClientCalls.manyToOne(reactorRequest, delegateStub::manyToOne);
    }

    public reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> manyToMany(reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> reactorRequest) {
      // This is the bidirectional variant: a Flux goes in and a Flux comes out through the
      // delegate's manyToMany.
      return com.salesforce.reactorgrpc.stub.ClientCalls.manyToMany(reactorRequest, delegateStub::manyToMany);
    }

    public reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> oneToOne(com.salesforce.reactivegrpc.examples.Message reactorRequest) {
      // Convenience overload. Mono.just rejects null, so a null request throws
      // NullPointerException here, before any call starts.
      return com.salesforce.reactorgrpc.stub.ClientCalls.oneToOne(reactor.core.publisher.Mono.just(reactorRequest), delegateStub::oneToOne);
    }

    public reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> oneToMany(com.salesforce.reactivegrpc.examples.Message reactorRequest) {
      // As above, Mono.just throws NullPointerException for a null request.
      return com.salesforce.reactorgrpc.stub.ClientCalls.oneToMany(reactor.core.publisher.Mono.just(reactorRequest), delegateStub::oneToMany);
    }
  }

  /**
   * Reactor server base. Each method a subclass does not override throws StatusRuntimeException
   * with UNIMPLEMENTED when invoked.
   */
  public static abstract class NumbersImplBase implements io.grpc.BindableService {

    public reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> oneToOne(reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> request) {
      throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
    }

    public reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> oneToMany(reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> request) {
      throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
    }

    public reactor.core.publisher.Mono<com.salesforce.reactivegrpc.examples.Message> manyToOne(reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> request) {
      throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
    }

    public reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> manyToMany(reactor.core.publisher.Flux<com.salesforce.reactivegrpc.examples.Message> request) {
      throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
    }

    /**
     * Uses NumbersGrpc's public getters, because its helpers are private, so these are the same
     * descriptor instances the plain stubs use. The adapter-to-id pairing must match, just as in
     * NumbersGrpc.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(NumbersGrpc.getServiceDescriptor())
          .addMethod(
            NumbersGrpc.getOneToOneMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_ONE_TO_ONE)))
          .addMethod(
            NumbersGrpc.getOneToManyMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_ONE_TO_MANY)))
          .addMethod(
            NumbersGrpc.getManyToOneMethod(),
            io.grpc.stub.ServerCalls.asyncClientStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_MANY_TO_ONE)))
          .addMethod(
            NumbersGrpc.getManyToManyMethod(),
            io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_MANY_TO_MANY)))
          .build();
    }
  }

  /**
   * This file has its own private ids, independent of NumbersGrpc's constants even though the
   * values are equal.
   */
  private static final int METHODID_ONE_TO_ONE = 0;
  private static final int METHODID_ONE_TO_MANY = 1;
  private static final int METHODID_MANY_TO_ONE = 2;
  private static final int METHODID_MANY_TO_MANY = 3;

  /**
   * Uses the same two-signature dispatch as NumbersGrpc.MethodHandlers. Instead of calling the
   * service directly, each branch passes a method reference typed on Mono or Flux to a reactorgrpc
   * ServerCalls helper.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final NumbersImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(NumbersImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_ONE_TO_ONE:
          // The helper receives the raw request, the response observer and the Mono-to-Mono
          // service method.
          com.salesforce.reactorgrpc.stub.ServerCalls.oneToOne((com.salesforce.reactivegrpc.examples.Message) request,
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver,
              serviceImpl::oneToOne);
          break;
        case METHODID_ONE_TO_MANY:
          com.salesforce.reactorgrpc.stub.ServerCalls.oneToMany((com.salesforce.reactivegrpc.examples.Message) request,
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver,
              serviceImpl::oneToMany);
          break;
        default:
          // Reached only if a streaming id is bound under asyncUnaryCall or
          // asyncServerStreamingCall.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
            io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_MANY_TO_ONE:
          // The returned observer is where gRPC delivers this call's incoming requests.
          return (io.grpc.stub.StreamObserver<Req>)
              com.salesforce.reactorgrpc.stub.ServerCalls.manyToOne(
                  (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver,
                  serviceImpl::manyToOne);
        case METHODID_MANY_TO_MANY:
          return (io.grpc.stub.StreamObserver<Req>)
              com.salesforce.reactorgrpc.stub.ServerCalls.manyToMany(
                  (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver,
                  serviceImpl::manyToMany);
        default:
          // Reached only if id 0 or 1 is bound under a client-streaming or bidirectional adapter.
          throw new AssertionError();
      }
    }
  }
}
