/*
 * Describes the demo.Numbers gRPC service and provides both its client and server sides. There are
 * four lazily built method descriptors, one per call shape (unary, server streaming, client
 * streaming and bidirectional), and each takes and returns Message. The client stubs open calls on
 * a Channel using these descriptors. NumbersImplBase.bindService pairs each descriptor with a
 * MethodHandlers instance, which switches on an integer id to reach the matching overridable
 * method. getServiceDescriptor bundles all four descriptors and points schema lookups at Demo's
 * file descriptor. Every cached descriptor is published through double-checked locking on
 * NumbersGrpc.class.
 */
package com.salesforce.reactivegrpc.examples;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ClientCalls.asyncClientStreamingCall;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingServerStreamingCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ServerCalls.asyncClientStreamingCall;
import static io.grpc.stub.ServerCalls.asyncServerStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public final class NumbersGrpc {

  private NumbersGrpc() {}

  /**
   * This must equal the service part of every full method name built below; generateFullMethodName
   * joins the parts as, for example, demo.Numbers/OneToOne.
   */
  public static final String SERVICE_NAME = "demo.Numbers";

  // Static method descriptors that strictly reflect the proto.
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  @Deprecated // Use {@link #getOneToOneMethod()} instead. 
  public static final io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> METHOD_ONE_TO_ONE = getOneToOneMethodHelper();

  /**
   * Cache for the OneToOne descriptor. It has no initializer, so the value the helper writes while
   * METHOD_ONE_TO_ONE is initialized survives. Adding "= null" would clear it during class init,
   * and a second, distinct descriptor would be built later. Being volatile lets the unlocked first
   * read see a fully built object.
   */
  private static volatile io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToOneMethod;

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToOneMethod() {
    // Once the descriptor is built, every call returns that same instance.
    return getOneToOneMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToOneMethodHelper() {
    // A local copy means the volatile field is read only once on the fast path, and the value
    // returned is the value that was checked.
    io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message> getOneToOneMethod;
    if ((getOneToOneMethod = NumbersGrpc.getOneToOneMethod) == null) {
      // All four helpers and getServiceDescriptor lock the same class object, so only one thread
      // at a time can build a descriptor.
      synchronized (NumbersGrpc.class) {
        // Checked again under the lock, because another thread may have built the descriptor while
        // this one was waiting.
        if ((getOneToOneMethod = NumbersGrpc.getOneToOneMethod) == null) {
          // UNARY means one request and one response. Both marshallers take Message's default
          // instance to serialize and parse messages, and the schema supplier looks up the proto
          // method by the name "OneToOne" only when asked.
          NumbersGrpc.getOneToOneMethod = getOneToOneMethod = 
              io.grpc.MethodDescriptor.<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "demo.Numbers", "OneToOne"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
                  .setSchemaDescriptor(new NumbersMethodDescriptorSupplier("OneToOne"))
                  .build();
          }
        }
     }
     return getOneToOneMethod;
  }

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  @Deprecated // Use {@link #getOneToManyMethod()} instead. 
  public static final io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> METHOD_ONE_TO_MANY = getOneToManyMethodHelper();

  /**
   * Follows the same no-initializer rule as the OneToOne cache; an initializer would clear the
   * value set while METHOD_ONE_TO_MANY is initialized.
   */
  private static volatile io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToManyMethod;

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToManyMethod() {
    return getOneToManyMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getOneToManyMethodHelper() {
    io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message> getOneToManyMethod;
    // Uses the same double-checked pattern as getOneToOneMethodHelper.
    if ((getOneToManyMethod = NumbersGrpc.getOneToManyMethod) == null) {
      synchronized (NumbersGrpc.class) {
        if ((getOneToManyMethod = NumbersGrpc.getOneToManyMethod) == null) {
          // SERVER_STREAMING means one request and any number of responses.
          NumbersGrpc.getOneToManyMethod = getOneToManyMethod = 
              io.grpc.MethodDescriptor.<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "demo.Numbers", "OneToMany"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
                  .setSchemaDescriptor(new NumbersMethodDescriptorSupplier("OneToMany"))
                  .build();
          }
        }
     }
     return getOneToManyMethod;
  }

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  @Deprecated // Use {@link #getManyToOneMethod()} instead. 
  public static final io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> METHOD_MANY_TO_ONE = getManyToOneMethodHelper();

  /**
   * Follows the same no-initializer rule, which protects the value set while METHOD_MANY_TO_ONE is
   * initialized.
   */
  private static volatile io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToOneMethod;

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToOneMethod() {
    return getManyToOneMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToOneMethodHelper() {
    io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message> getManyToOneMethod;
    if ((getManyToOneMethod = NumbersGrpc.getManyToOneMethod) == null) {
      synchronized (NumbersGrpc.class) {
        if ((getManyToOneMethod = NumbersGrpc.getManyToOneMethod) == null) {
          // CLIENT_STREAMING means any number of requests and a single response.
          NumbersGrpc.getManyToOneMethod = getManyToOneMethod = 
              io.grpc.MethodDescriptor.<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "demo.Numbers", "ManyToOne"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
                  .setSchemaDescriptor(new NumbersMethodDescriptorSupplier("ManyToOne"))
                  .build();
          }
        }
     }
     return getManyToOneMethod;
  }

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  @Deprecated // Use {@link #getManyToManyMethod()} instead. 
  public static final io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> METHOD_MANY_TO_MANY = getManyToManyMethodHelper();

  /**
   * Follows the same no-initializer rule, which protects the value set while METHOD_MANY_TO_MANY
   * is initialized.
   */
  private static volatile io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToManyMethod;

  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToManyMethod() {
    return getManyToManyMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message,
      com.salesforce.reactivegrpc.examples.Message> getManyToManyMethodHelper() {
    io.grpc.MethodDescriptor<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message> getManyToManyMethod;
    if ((getManyToManyMethod = NumbersGrpc.getManyToManyMethod) == null) {
      synchronized (NumbersGrpc.class) {
        if ((getManyToManyMethod = NumbersGrpc.getManyToManyMethod) == null) {
          // BIDI_STREAMING means requests and responses both flow as streams.
          NumbersGrpc.getManyToManyMethod = getManyToManyMethod = 
              io.grpc.MethodDescriptor.<com.salesforce.reactivegrpc.examples.Message, com.salesforce.reactivegrpc.examples.Message>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(generateFullMethodName(
                  "demo.Numbers", "ManyToMany"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.salesforce.reactivegrpc.examples.Message.getDefaultInstance()))
                  .setSchemaDescriptor(new NumbersMethodDescriptorSupplier("ManyToMany"))
                  .build();
          }
        }
     }
     return getManyToManyMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static NumbersStub newStub(io.grpc.Channel channel) {
    // The stub starts with default CallOptions. AbstractStub's with-methods create copies carrying
    // new options through build.
    return new NumbersStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static NumbersBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // This stub offers only OneToOne and OneToMany; the two client-streaming shapes are not
    // available on it.
    return new NumbersBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static NumbersFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This stub offers only OneToOne, which returns a ListenableFuture.
    return new NumbersFutureStub(channel);
  }

  /**
   * Server base class. Each of the four methods that a subclass does not override answers its call
   * with the UNIMPLEMENTED status.
   */
  public static abstract class NumbersImplBase implements io.grpc.BindableService {

    public void oneToOne(com.salesforce.reactivegrpc.examples.Message request,
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      asyncUnimplementedUnaryCall(getOneToOneMethodHelper(), responseObserver);
    }

    public void oneToMany(com.salesforce.reactivegrpc.examples.Message request,
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // This server-streaming default uses the unary helper because it also receives a single
      // request and only needs to fail the response observer.
      asyncUnimplementedUnaryCall(getOneToManyMethodHelper(), responseObserver);
    }

    public io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> manyToOne(
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // Streaming methods must return an observer for incoming requests. The unimplemented helper
      // supplies one while failing the response side.
      return asyncUnimplementedStreamingCall(getManyToOneMethodHelper(), responseObserver);
    }

    public io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> manyToMany(
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      return asyncUnimplementedStreamingCall(getManyToManyMethodHelper(), responseObserver);
    }

    /**
     * Each descriptor is paired with the ServerCalls adapter for its call type and a
     * MethodHandlers carrying its id. A mismatch, such as METHODID_MANY_TO_ONE under
     * asyncUnaryCall, would reach the AssertionError in invoke when a call arrives.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getOneToOneMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_ONE_TO_ONE)))
          .addMethod(
            getOneToManyMethodHelper(),
            asyncServerStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_ONE_TO_MANY)))
          .addMethod(
            getManyToOneMethodHelper(),
            asyncClientStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_MANY_TO_ONE)))
          .addMethod(
            getManyToManyMethodHelper(),
            asyncBidiStreamingCall(
              new MethodHandlers<
                com.salesforce.reactivegrpc.examples.Message,
                com.salesforce.reactivegrpc.examples.Message>(
                  this, METHODID_MANY_TO_MANY)))
          .build();
    }
  }

  /**
   * Async client stub. Each method creates a new ClientCall from the channel using this stub's
   * current call options.
   */
  public static final class NumbersStub extends io.grpc.stub.AbstractStub<NumbersStub> {
    private NumbersStub(io.grpc.Channel channel) {
      super(channel);
    }

    private NumbersStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this to produce a copy with changed options, so it must return a new stub
     * of this same type.
     */
    @Override
    protected NumbersStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new NumbersStub(channel, callOptions);
    }

    public void oneToOne(com.salesforce.reactivegrpc.examples.Message request,
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // Returns at once, and the single response or error is delivered to responseObserver.
      asyncUnaryCall(
          getChannel().newCall(getOneToOneMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public void oneToMany(com.salesforce.reactivegrpc.examples.Message request,
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // Returns at once, and each response, followed by completion or an error, is delivered to
      // responseObserver.
      asyncServerStreamingCall(
          getChannel().newCall(getOneToManyMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> manyToOne(
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // The caller writes requests into the returned observer. The single response arrives on
      // responseObserver.
      return asyncClientStreamingCall(
          getChannel().newCall(getManyToOneMethodHelper(), getCallOptions()), responseObserver);
    }

    public io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> manyToMany(
        io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message> responseObserver) {
      // Requests sent through the returned observer and responses arriving on responseObserver
      // flow independently of each other.
      return asyncBidiStreamingCall(
          getChannel().newCall(getManyToManyMethodHelper(), getCallOptions()), responseObserver);
    }
  }

  public static final class NumbersBlockingStub extends io.grpc.stub.AbstractStub<NumbersBlockingStub> {
    private NumbersBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private NumbersBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected NumbersBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new NumbersBlockingStub(channel, callOptions);
    }

    public com.salesforce.reactivegrpc.examples.Message oneToOne(com.salesforce.reactivegrpc.examples.Message request) {
      // Blocks the calling thread until the response arrives; a failed call throws
      // StatusRuntimeException.
      return blockingUnaryCall(
          getChannel(), getOneToOneMethodHelper(), getCallOptions(), request);
    }

    public java.util.Iterator<com.salesforce.reactivegrpc.examples.Message> oneToMany(
        com.salesforce.reactivegrpc.examples.Message request) {
      // Each hasNext or next call on the iterator blocks until the next response arrives, and a
      // call failure surfaces as StatusRuntimeException during iteration.
      return blockingServerStreamingCall(
          getChannel(), getOneToManyMethodHelper(), getCallOptions(), request);
    }
  }

  public static final class NumbersFutureStub extends io.grpc.stub.AbstractStub<NumbersFutureStub> {
    private NumbersFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private NumbersFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected NumbersFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new NumbersFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.salesforce.reactivegrpc.examples.Message> oneToOne(
        com.salesforce.reactivegrpc.examples.Message request) {
      // The future completes with the response, or fails with the call's status exception.
      return futureUnaryCall(
          getChannel().newCall(getOneToOneMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * These ids are used only to route calls inside MethodHandlers, so each one just has to be
   * distinct.
   */
  private static final int METHODID_ONE_TO_ONE = 0;
  private static final int METHODID_ONE_TO_MANY = 1;
  private static final int METHODID_MANY_TO_ONE = 2;
  private static final int METHODID_MANY_TO_MANY = 3;

  /**
   * One class implements all four ServerCalls interfaces. Unary and server streaming share the
   * invoke(request, observer) signature, while client and bidirectional streaming share
   * invoke(observer). Each Java method therefore serves two call shapes, and methodId chooses
   * which service method runs.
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
      // Only ids 0 and 1 belong on this path, because asyncUnaryCall and asyncServerStreamingCall
      // call this method.
      switch (methodId) {
        case METHODID_ONE_TO_ONE:
          serviceImpl.oneToOne((com.salesforce.reactivegrpc.examples.Message) request,
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver);
          break;
        case METHODID_ONE_TO_MANY:
          serviceImpl.oneToMany((com.salesforce.reactivegrpc.examples.Message) request,
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver);
          break;
        default:
          // Reached when a streaming-shape id is bound under a single-request adapter, for example
          // id 2 under asyncUnaryCall.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only ids 2 and 3 belong on this path, because asyncClientStreamingCall and
      // asyncBidiStreamingCall call this method.
      switch (methodId) {
        case METHODID_MANY_TO_ONE:
          // The returned observer is where gRPC delivers incoming requests. The unchecked casts
          // hold because every binding uses Message for both Req and Resp.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.manyToOne(
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver);
        case METHODID_MANY_TO_MANY:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.manyToMany(
              (io.grpc.stub.StreamObserver<com.salesforce.reactivegrpc.examples.Message>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Gives gRPC tooling, such as server reflection, access to the proto descriptors. Every lookup
   * goes through Demo.getDescriptor(), so the first lookup triggers Demo's static initialization.
   */
  private static abstract class NumbersBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    NumbersBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.salesforce.reactivegrpc.examples.Demo.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when the file has no service with this short name, so the
      // name must match the proto exactly.
      return getFileDescriptor().findServiceByName("Numbers");
    }
  }

  /**
   * Attached to the service descriptor; it adds nothing beyond the base lookups.
   */
  private static final class NumbersFileDescriptorSupplier
      extends NumbersBaseDescriptorSupplier {
    NumbersFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor. It resolves its method by name on every call and does not
   * cache the result.
   */
  private static final class NumbersMethodDescriptorSupplier
      extends NumbersBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    NumbersMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null if methodName is not a method of the Numbers service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Follows the same volatile, double-checked scheme as the method descriptor caches.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built once under the class lock. The method helpers it calls take that same lock again, which
   * works because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (NumbersGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The bundle includes all four method descriptors, and NumbersGrpc's own bindService
          // registers a handler for every one of them.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new NumbersFileDescriptorSupplier())
              .addMethod(getOneToOneMethodHelper())
              .addMethod(getOneToManyMethodHelper())
              .addMethod(getManyToOneMethodHelper())
              .addMethod(getManyToManyMethodHelper())
              .build();
        }
      }
    }
    return result;
  }
}
