package com.salesforce.reactivegrpc.examples;

/**
 * Reactive wrappers for the Numbers gRPC service.
 */
@javax.annotation.Generated(
    value = "by RxGrpc generator",
        comments = "Source: demo.proto")
public final class RxNumbersGrpc {

  private RxNumbersGrpc() {}

  public static RxNumbersStub newRxStub(io.grpc.Channel channel) {
    return new RxNumbersStub(channel);
  }

   /**
   * A stub to allow clients to do asynchronous rpc calls to service Numbers.
   */
  public static final class RxNumbersStub extends io.grpc.stub.AbstractStub<com.salesforce.reactivegrpc.examples.RxNumbersGrpc.RxNumbersStub> {
    private NumbersGrpc.NumbersStub delegateStub;

    private RxNumbersStub(io.grpc.Channel channel) {
      super(channel);
      
      delegateStub = NumbersGrpc.newStub(channel);
    }

    private RxNumbersStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
      
      delegateStub = NumbersGrpc.newStub(channel).build(channel, callOptions);
    }

    @Override
    protected com.salesforce.reactivegrpc.examples.RxNumbersGrpc.RxNumbersStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RxNumbersStub(channel, callOptions);
    }

public io.reactivex.Single<Message> oneToOne(io.reactivex.Single<Message> rxRequest) {
 return com.salesforce.rxgrpc.stub.ClientCalls.oneToOne(rxRequest, delegateStub::oneToOne);   }

public io.reactivex.Flowable<Message> oneToMany(io.reactivex.Single<Message> rxRequest) {
 return com.salesforce.rxgrpc.stub.ClientCalls.oneToMany(rxRequest, delegateStub::oneToMany);   }

public io.reactivex.Single<Message> manyToOne(io.reactivex.Flowable<Message> rxRequest) {
 return com.salesforce.rxgrpc.stub.ClientCalls.manyToOne(rxRequest, delegateStub::manyToOne); }

public io.reactivex.Flowable<Message> manyToMany(io.reactivex.Flowable<Message> rxRequest) {
 return com.salesforce.rxgrpc.stub.ClientCalls.manyToMany(rxRequest, delegateStub::manyToMany); }


  public io.reactivex.Single<Message> oneToOne(Message rxRequest) {
     return com.salesforce.rxgrpc.stub.ClientCalls.oneToOne(io.reactivex.Single.just(rxRequest), delegateStub::oneToOne);
      }
  public io.reactivex.Flowable<Message> oneToMany(Message rxRequest) {
     return com.salesforce.rxgrpc.stub.ClientCalls.oneToMany(io.reactivex.Single.just(rxRequest), delegateStub::oneToMany);
      }

 }
  public static abstract class NumbersImplBase implements io.grpc.BindableService {


        public io.reactivex.Single<Message> oneToOne(io.reactivex.Single<Message> request) {
           throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
        }

        public io.reactivex.Flowable<Message> oneToMany(io.reactivex.Single<Message> request) {
           throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
        }

        public io.reactivex.Single<Message> manyToOne(io.reactivex.Flowable<Message> request) {
           throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
        }

        public io.reactivex.Flowable<Message> manyToMany(io.reactivex.Flowable<Message> request) {
           throw new io.grpc.StatusRuntimeException(io.grpc.Status.UNIMPLEMENTED);
        }

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(NumbersGrpc.getServiceDescriptor())
              .addMethod(
                      NumbersGrpc.getOneToOneMethod(),
                      io.grpc.stub.ServerCalls.asyncUnaryCall(
                              new MethodHandlers<
                                      Message,
                                      Message>(
                                      this, METHODID_ONE_TO_ONE)))
              .addMethod(
                      NumbersGrpc.getOneToManyMethod(),
                      io.grpc.stub.ServerCalls.asyncServerStreamingCall(
                              new MethodHandlers<
                                      Message,
                                      Message>(
                                      this, METHODID_ONE_TO_MANY)))
              .addMethod(
                      NumbersGrpc.getManyToOneMethod(),
                      io.grpc.stub.ServerCalls.asyncClientStreamingCall(
                              new MethodHandlers<
                                      Message,
                                      Message>(
                                      this, METHODID_MANY_TO_ONE)))
              .addMethod(
                      NumbersGrpc.getManyToManyMethod(),
                      io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
                              new MethodHandlers<
                                      Message,
                                      Message>(
                                      this, METHODID_MANY_TO_MANY))).build();
    }
  }

  private static final int METHODID_ONE_TO_ONE = 0;
  private static final int METHODID_ONE_TO_MANY = 1;
  private static final int METHODID_MANY_TO_ONE = 2;
  private static final int METHODID_MANY_TO_MANY = 3;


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

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_ONE_TO_ONE:
          com.salesforce.rxgrpc.stub.ServerCalls.oneToOne((Message) request,
                  (io.grpc.stub.StreamObserver<Message>) responseObserver,
                  serviceImpl::oneToOne);
          break;
        case METHODID_ONE_TO_MANY:
          com.salesforce.rxgrpc.stub.ServerCalls.oneToMany((Message) request,
                  (io.grpc.stub.StreamObserver<Message>) responseObserver,
                  serviceImpl::oneToMany);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
            io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_MANY_TO_ONE:
          return (io.grpc.stub.StreamObserver<Req>)
                  com.salesforce.rxgrpc.stub.ServerCalls.manyToOne(
                          (io.grpc.stub.StreamObserver<Message>) responseObserver,
                          serviceImpl::manyToOne);
        case METHODID_MANY_TO_MANY:
          return (io.grpc.stub.StreamObserver<Req>)
                  com.salesforce.rxgrpc.stub.ServerCalls.manyToMany(
                          (io.grpc.stub.StreamObserver<Message>) responseObserver,
                          serviceImpl::manyToMany);
        default:
          throw new AssertionError();
      }
    }
  }


}
